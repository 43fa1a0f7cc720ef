/*
 * Mirrors an InteractionSource's press into a MutableState: collectState keeps each Press until a
 * Release or Cancel refers to it, and the state stays true while any Press remains.
 */
package interaction

import androidx.compose.foundation.interaction.InteractionSource
import androidx.compose.foundation.interaction.PressInteraction
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.flow.collect

internal class PressStateCollector(
    private val source: InteractionSource,
    private val isPressed: MutableState<Boolean>
) {
    /**
     * Suspends while collecting, so it returns only if the interaction flow completes or the
     * coroutine is cancelled.
     */
    suspend fun collectState() {
        val interactions = mutableListOf<PressInteraction.Press>()
        source.interactions.collect { interaction ->
            when (interaction) {
                is PressInteraction.Press -> interactions.add(interaction)
                is PressInteraction.Release -> interactions.remove(interaction.press)
                is PressInteraction.Cancel -> interactions.remove(interaction.press)
            }
            // With two overlapping presses, releasing one leaves one Press in the list, so the
            // state stays true until the second is released or cancelled.
            isPressed.value = interactions.isNotEmpty()
        }
    }
}
