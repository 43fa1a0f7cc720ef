/*
 * Handles the fast-forward button: it restarts the controls' hide timer, asks the video view to
 * fast-forward through an emitted event, and logs a skip-button click.
 */
package app.player

import analytics.Tracker
import com.brightcove.player.view.BaseVideoView
import player.PlayerController

class FastForwardAction(
    private val controller: PlayerController,
    private val view: BaseVideoView
) : () -> Unit {

    override fun invoke() {
        controller.scheduleHideControls()
        view.eventEmitter.emit("fastForward")
        Tracker.get().track(SkipClickTracker)
    }
}
