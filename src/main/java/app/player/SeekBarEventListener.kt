/*
 * Handles seek bar events for a PlayerController, choosing its behaviour by the type number given
 * at construction. Type 0 clears the seek bar markers; any other type shows the dragged position
 * in the media control state during a drag.
 */
package app.player

import com.brightcove.player.event.Event
import com.brightcove.player.event.EventListener
import com.brightcove.player.util.StringUtil
import kotlinx.coroutines.flow.update
import player.PlayerController

class SeekBarEventListener(
    private val controller: PlayerController,
    // 0 clears the seek bar markers, any other value tracks seek bar dragging
    private val type: Int
) : EventListener
{
    override fun processEvent(event: Event?) {
        when (type) {
            0 -> controller.seekBar.clearMarkers()
            else -> {
                // Only dragging-progress events are used, and only while the controller reports a
                // drag.
                if (event!!.type == "seekbarDraggingProgress") {
                    if (controller.isDragging()) {
                        val seekProgress: Long =
                            if (event.properties.containsKey("seekProgressLong"))
                                event.getLongProperty("seekProgressLong")
                            else
                                event.getIntegerProperty("seekProgress").toLong()

                        // The controller's seek bar offset is added to the raw progress, e.g.
                        // offset 60000 and progress 5000 give 65000.
                        controller.mediaControlState.update {
                            it.copy(
                                progress = StringUtil.stringForTime(
                                    seekProgress + controller.seekBarOffsetLong
                                ),
                                progressLong =
                                    controller.seekBarOffsetLong + seekProgress
                            )
                        }
                    }
                }
            }
        }
    }
}
