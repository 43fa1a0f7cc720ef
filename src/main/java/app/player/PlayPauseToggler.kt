/*
 * Toggles playback from the play/pause button and sets the button icon to match the new state.
 */
package app.player

import androidx.compose.runtime.MutableState
import com.brightcove.player.view.BaseVideoView
import tv.app1001.android.R
import player.PlayerController

class PlayPauseToggler(
    private val view: BaseVideoView,
    private val controller: PlayerController,
    private val playingState: MutableState<Int>
) : () -> Unit {

    override fun invoke() {
        // Read once so the icon reflects the same state the branch acted on. Pausing shows the
        // play icon and cancels auto-hide, while playing shows the pause icon and restarts the
        // timer.
        val isPlaying = view.isPlaying
        if (isPlaying) {
            controller.hideControlsJob?.cancel()
            view.eventEmitter.emit("pause")
        } else {
            controller.scheduleHideControls()
            view.eventEmitter.emit("play")
        }
        playingState.value = if (isPlaying) {
            R.drawable.ic_play
        } else {
            R.drawable.ic_pause
        }
    }
}
