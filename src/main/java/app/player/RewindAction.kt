/*
 * Handles the rewind button: it restarts the controls' hide timer, emits a rewind event to the
 * video view, and logs a go-back click.
 */
package app.player

import analytics.Tracker
import com.brightcove.player.view.BaseVideoView
import player.PlayerController

class RewindAction(
    private val controller: PlayerController,
    private val view: BaseVideoView
) : () -> Unit {

    override fun invoke() {
        controller.scheduleHideControls()
        view.eventEmitter.emit("rewind")
        Tracker.get().track(GoBackClickTracker)
    }
}
