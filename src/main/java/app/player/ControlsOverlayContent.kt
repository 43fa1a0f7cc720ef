package app.player

import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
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
        // A video that cannot be played shows why over the controls; Retry fetches it again.
        PlaybackErrorContent(activity.viewModel.videoPlayBackState.collectAsState().value, activity.viewModel::fetchVideo)
    }
}
