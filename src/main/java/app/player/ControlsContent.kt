/*
 * Lays out the full-screen player controls over the video as a tap layer, a seek overlay, the main
 * media controls and an ad overlay, stacked in a Box so later children draw on top. Each control
 * gets a small handler object that holds the activity, its video view or the player controller.
 * Those handlers emit events to the video view or update the view model's state. The play/pause
 * icon lives in remembered local state, which PlayPauseToggler rewrites on each press.
 */
package app.player

import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import tv.accedo.elevate.feature.player.brightcove.PlayerActivity
import tv.app1001.android.R

@Composable
fun ControlsContent(
    state: State<PlayerViewState>,
    activity: PlayerActivity
) {
    val controller = activity.viewModel.player
    // Collected as state so the media controls recompose whenever the controller publishes a new
    // control state.
    val mediaControlState = controller.mediaControlState.collectAsState()
    // The video starts on its own, so the controls first offer to pause it.
    val playPauseIcon = remember { mutableStateOf(R.drawable.ic_pause) }
    Box(
        modifier = Modifier.fillMaxSize()
    ) {
        // A tap on the picture shows the controls; they hide again on the controller's timer.
        Box(
            modifier = Modifier
                .fillMaxSize()
                .clickable(remember { MutableInteractionSource() }, null) { controller.scheduleHideControls() }
                .semantics { contentDescription = state.value.asset?.title.orEmpty() }
        )
        SeekOverlay(
            modifier = Modifier.align(Alignment.BottomEnd),
            onSeek = SeekToHandler(activity),
            playerViewState = state.value
        )

        // Rewind and fast-forward restart the hide timer, while play/pause either restarts or
        // cancels it. Captions only emit an event, and the video view shows its own dialog in
        // response.
        MediaControls(
            modifier = Modifier.align(Alignment.BottomCenter),
            playerViewState = state.value,
            mediaControlViewState = mediaControlState.value,
            playPauseIcon = playPauseIcon.value,
            seekBar = controller.seekBar,
            onRewind = RewindAction(controller, activity.baseVideoView),
            onPlayPause = PlayPauseToggler(activity.baseVideoView, controller, playPauseIcon),
            onFastForward = FastForwardAction(controller, activity.baseVideoView),
            onCaptions = { activity.baseVideoView.eventEmitter.emit("showCaptionsDialog") }
        )

        // Placed last so it draws above the earlier children, and its mute handler reads the same
        // state snapshot passed in here.
        AdOverlay(
            modifier = Modifier.align(Alignment.BottomStart),
            playerViewState = state.value,
            onPlayPause = AdPlaybackToggler(activity),
            onMute = MuteToggler(state, activity)
        )
    }
}
