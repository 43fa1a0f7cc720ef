/*
 * Adapts a Kotlin lambda to Brightcove's EventListener by forwarding each received event to it.
 */
package app.player

import com.brightcove.player.event.Event
import com.brightcove.player.event.EventListener

class FunctionEventListener(
    private val onEvent: (Event) -> Unit
) : EventListener
{
    override fun processEvent(event: Event) {
        onEvent.invoke(event)
    }
}
