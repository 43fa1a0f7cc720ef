package app.player

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import tv.accedo.elevate.feature.player.brightcove.PlayerActivity

@Composable
fun ControlsContent(
    state: State<PlayerViewState>,
    activity: PlayerActivity
) {
    Box(
        modifier = Modifier.fillMaxSize()
    ) {
        // The seek overlay sits bottom end and the ad overlay bottom start. Both read state.value,
        // so they recompose whenever the state changes.
        SeekOverlay(
            modifier = Modifier.align(Alignment.BottomEnd),
            onSeek = SeekToHandler(activity),
            playerViewState = state.value
        )

        AdOverlay(
            modifier = Modifier.align(Alignment.BottomStart),
            playerViewState = state.value,
            onPlayPause = AdPlaybackToggler(activity),
            onMute = MuteToggler(state, activity)
        )
    }
}
