/*
 * Shows one feature of an Items entry as a full-width white line at 14sp, inset 16dp on the sides
 * and 4dp above and below.
 */
package subscription.ui

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.ui.support.StringResources
import tv.accedo.elevate.domain.model.cms.Items

/** One feature that every plan includes, as a line of text. */
@Composable
fun ItemSection(items: Items) {
    // items.feature is a key, and the shown text is whatever StringResources.get returns for it.
    Text(
        text = StringResources.get(items.feature),
        modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp, vertical = 4.dp),
        color = Color.White,
        fontSize = 14.sp,
    )
}
