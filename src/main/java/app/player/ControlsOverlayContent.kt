package app.player

import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import theme.LocalizedTheme
import tv.accedo.elevate.feature.player.brightcove.PlayerActivity

@Composable
fun ControlsOverlayContent(
    state: State<PlayerViewState>,
    activity: PlayerActivity
) {
    LocalizedTheme(
        localeCode = state.value.localization
    ) {
        ControlsLayoutContent(state, activity)
    }
}
