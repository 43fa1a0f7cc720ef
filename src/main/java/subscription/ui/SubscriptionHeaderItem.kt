/*
 * Draws the subscription header as a Box aligned to the top center: a full-width banner image,
 * with a column holding a PlanCard and a bold centered title stacked over it. onClick and state go
 * straight to PlanCard. The title text comes from the header of the state's subscription options.
 */
package subscription.ui

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.ui.support.StringResources
import app.theme.ThemeLocals
import tv.app1001.android.R

@Composable
fun SubscriptionHeaderItem(
    onClick: () -> Unit,
    state: SubscriptionViewState
) = Box(
    contentAlignment = Alignment.TopCenter
) {
    // BANNER
    Image(
        painter = painterResource(id = R.drawable.subscribe_banner),
        contentDescription = "header",
        modifier = Modifier
            .fillMaxWidth()
            .padding(2.dp),
        contentScale = ContentScale.FillWidth,
    )

    // The Column is the Box's second child, so it is drawn on top of the banner rather than below
    // it.
    Column {
        PlanCard(onClick = onClick, state = state)

        // FOOTER
        Text(
            text = StringResources.get(state.subscriptionOptions?.header?.title.orEmpty()),
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 16.dp)
                .padding(bottom = 16.dp),
            color = ThemeLocals.PaletteLocal.current.colorOnAccentColor(),
            fontSize = 20.sp,
            fontWeight = FontWeight.Bold,
            textAlign = TextAlign.Center
        )
    }
}
