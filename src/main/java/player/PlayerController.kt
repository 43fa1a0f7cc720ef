package player

import app.player.MediaControlViewState
import app.player.PlayerViewState
import com.brightcove.player.util.StringUtil
import com.brightcove.player.view.BaseVideoView
import com.brightcove.player.view.BrightcoveSeekBar
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import tv.accedo.elevate.feature.player.brightcove.BrightcoveViewModel

/**
 * The player's controls controller for one view model; the type tells which controls it drives
 * (0: the video player's). It keeps the controls' texts and hides the controls a while after a tap.
 */
class PlayerController(val type: Int, val viewModel: BrightcoveViewModel) {
    /** Run by ControllerCallbackRunner and ControllerDismissRunner; unset until the screen sets them. */
    var callback: (() -> Unit)? = null
    var onDismiss: (() -> Unit)? = null

    val mediaControlState = MutableStateFlow(MediaControlViewState())
    val viewState: StateFlow<PlayerViewState> get() = viewModel.uiState

    /** The controls' seek bar, set by the player screen before its video loads. */
    lateinit var seekBar: BrightcoveSeekBar

    /** Where the seek bar starts in the stream, added to a dragged position. */
    var seekBarOffsetLong: Long = 0L
    var hideControlsJob: Job? = null

    fun isDragging(): Boolean = seekBar.isPressed

    /** Shows the controls and hides them again after [HIDE_AFTER_MS] unless another tap comes first. */
    fun scheduleHideControls() {
        hideControlsJob?.cancel()
        viewModel.playerState.update { it.copy(mediaControlVisibility = true) }
        hideControlsJob = viewModel.playbackScope.launch {
            delay(HIDE_AFTER_MS)
            viewModel.playerState.update { it.copy(mediaControlVisibility = false) }
        }
    }

    fun onVideoPlaying() = scheduleHideControls()

    /** Shows the view's position and duration in the controls. */
    fun updateControllerUi(view: BaseVideoView) {
        val position = view.currentPositionLong
        val duration = view.durationLong
        mediaControlState.update {
            it.copy(
                progress = StringUtil.stringForTime(position),
                progressLong = position,
                duration = StringUtil.stringForTime(duration),
                durationLong = duration,
            )
        }
    }

    private companion object {
        const val HIDE_AFTER_MS = 3_000L
    }
}
