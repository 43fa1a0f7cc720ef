package drawable

import android.annotation.SuppressLint
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource

/**
 * Loads the drawable resource named [identifier],
 * or returns null if it doesn't exist or can't be loaded.
 */
@Composable
@SuppressLint("DiscouragedApi")
fun loadDrawable(identifier: String): Painter? {
    return runCatching {
        val context = LocalContext.current
        // The name lookup reruns only when identifier changes.
        val id = remember(identifier) {
            context.resources.getIdentifier(
                identifier,
                "drawable",
                context.packageName
            )
        }

        when {
            // getIdentifier returns 0 when no drawable has that name, so only a positive id is
            // loaded.
            id > 0 -> painterResource(id)
            else -> null
        }
    }.getOrNull()
}
