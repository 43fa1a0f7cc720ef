package app.theme

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import androidx.compose.runtime.Composable
import androidx.compose.runtime.SideEffect
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.platform.LocalView
import androidx.core.view.WindowCompat

/**
 * Colours the window's status and navigation bars while the calling screen is shown; the screen
 * shown next sets its own colours.
 */
@Composable
fun SystemBarsColor(
    statusBarColor: Color,
    navigationBarColor: Color,
    isFullScreen: Boolean = false,
) {
    val view = LocalView.current
    SideEffect {
        val window = view.context.findActivity()?.window ?: return@SideEffect
        window.statusBarColor = statusBarColor.toArgb()
        window.navigationBarColor = navigationBarColor.toArgb()
        WindowCompat.setDecorFitsSystemWindows(window, !isFullScreen)
    }
}

/** The activity a view's context belongs to, through any context wrappers. */
private fun Context.findActivity(): Activity? =
    generateSequence(this) { (it as? ContextWrapper)?.baseContext }.filterIsInstance<Activity>().firstOrNull()
