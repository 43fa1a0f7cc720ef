package icons

import android.annotation.SuppressLint
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource

/**
 * The painter of the drawable a menu item names by its icon, or null when it names none that the
 * app has.
 */
@SuppressLint("DiscouragedApi")
@Composable
fun rememberIconPainter(icon: String): Painter? {
    val context = LocalContext.current
    val id = if (icon.isEmpty()) 0 else context.resources.getIdentifier(icon, "drawable", context.packageName)
    return if (id == 0) null else painterResource(id)
}
