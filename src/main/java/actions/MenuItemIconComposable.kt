package actions

import android.content.Context
import androidx.compose.foundation.layout.size
import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import menu.MenuItem
import tv.app1001.android.R

/** Icon slot composable for a [MenuItem] inside the bottom navigation. */
class MenuItemIconComposable(
    private val context: Context,
    private val item: MenuItem,
) {
    @Composable
    operator fun invoke() {
        // The icon modifier is built from Modifier with 24.dp.
        val modifier = Modifier.size(24.dp)
        // Falls back to the placeholder when the icon name can't be resolved to a drawable
        var drawableId = R.drawable.icon_placeholder
        // getIdentifier returns 0 when the name matches no drawable. The id is replaced only when
        // non-zero, and any exception also keeps the placeholder.
        try {
            val identifier = context.resources.getIdentifier(
                item.icon,
                "drawable",
                context.packageName,
            )
            if (identifier != 0) drawableId = identifier
        } catch (_: Exception) {
        }
        // The item's title becomes the icon's content description.
        Icon(painterResource(drawableId), item.title, modifier)
    }
}
