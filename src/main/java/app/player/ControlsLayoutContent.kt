/*
 * Wraps the controls in a fixed left-to-right layout direction. Their arrangement then stays the
 * same even when the surrounding locale is right-to-left.
 */
package app.player

import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.State
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.unit.LayoutDirection
import tv.accedo.elevate.feature.player.brightcove.PlayerActivity

@Composable
fun ControlsLayoutContent(
    state: State<PlayerViewState>,
    activity: PlayerActivity
) {
    CompositionLocalProvider(LocalLayoutDirection provides LayoutDirection.Ltr) {
        ControlsContent(state, activity)
    }
}
