/*
 * Reacts to Brightcove player events for a PlayerController, choosing its behaviour by the type
 * number given at construction. Type 0 refreshes the controller UI for the view. Type 1 reports
 * playback to the controller and hides the seek bar for live content. Any other type reads the
 * duration and playhead from the event and writes formatted text into the controller's media
 * control state.
 */
package app.player

import android.view.View
import com.brightcove.player.event.Event
import com.brightcove.player.event.EventListener
import com.brightcove.player.util.StringUtil
import com.brightcove.player.view.BaseVideoView
import kotlinx.coroutines.flow.update
import player.PlayerController

class PlayerEventListener(
    private val controller: PlayerController,
    private val view: BaseVideoView,
    // 0 and 1 react to controller UI events, any other value updates the progress text
    private val type: Int = 0
) : EventListener {
    /**
     * Secondary constructor taking the view first, delegating to the primary one.
     */
    constructor(view: BaseVideoView, controller: PlayerController, type: Int) : this(controller, view, type)

    override fun processEvent(event: Event?) {
        when (type) {
            0 -> controller.updateControllerUi(view)
            1 -> {
                if (view.isPlaying) {
                    controller.onVideoPlaying()
                }
                if (controller.viewState.value.isLiveContent) {
                    controller.seekBar.visibility = View.GONE
                }
            }
            else -> {
                // Prefers the Long property when the event has it, else widens the Integer one.
                val durationLong =
                    if (event!!.properties.containsKey("durationLong"))
                        event.getLongProperty("durationLong")
                    else event.getIntegerProperty("duration").toLong()

                var seekPosition =
                    if (event.properties.containsKey("progressBarPlayheadPositionLong"))
                        event.getLongProperty("progressBarPlayheadPositionLong")
                    else event.getIntegerProperty("progressBarPlayheadPosition").toLong()
                // A progress bar position of -1 counts as unknown, so the plain playhead position
                // is tried instead.
                if (seekPosition == -1L)
                    seekPosition =
                        if (event.properties.containsKey("playheadPositionLong"))
                            event.getLongProperty("playheadPositionLong")
                        else event.getIntegerProperty("playheadPosition").toLong()

                val isKnownSeekPosition = (seekPosition >= 0)

                // Live video never updates the duration, even when the event reports one.
                val isKnownDuration = durationLong != -1L && !view.videoDisplay.isLive

                if (durationLong == -1L) {
                    controller.seekBar.visibility = View.GONE
                }

                // Unknown values keep their previous state; e.g. position -1 with duration 5000 on
                // non-live video updates only the duration fields.
                controller.mediaControlState.update {
                    it.copy(
                        duration = if (isKnownDuration)
                            StringUtil.stringForTime(durationLong) else it.duration,
                        durationLong = if (isKnownDuration) durationLong else it.durationLong,
                        progress = if (isKnownSeekPosition)
                            StringUtil.stringForTime(seekPosition) else it.progress,
                        progressLong = if (isKnownSeekPosition) seekPosition else it.progressLong,
                    )
                }
            }
        }
    }
}
