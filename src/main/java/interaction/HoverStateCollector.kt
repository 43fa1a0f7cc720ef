/*
 * Mirrors an InteractionSource's hover into a MutableState: collectState keeps each Enter until
 * the Exit that refers to it, and the state stays true while any Enter remains.
 */
package interaction

import androidx.compose.foundation.interaction.HoverInteraction
import androidx.compose.foundation.interaction.InteractionSource
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.flow.collect

internal class HoverStateCollector(
    private val source: InteractionSource,
    private val isHovered: MutableState<Boolean>
) {
    /**
     * Suspends while collecting, so it returns only if the interaction flow completes or the
     * coroutine is cancelled.
     */
    suspend fun collectState() {
        val interactions = mutableListOf<HoverInteraction.Enter>()
        source.interactions.collect { interaction ->
            when (interaction) {
                is HoverInteraction.Enter -> interactions.add(interaction)
                is HoverInteraction.Exit -> interactions.remove(interaction.enter)
            }
            // Also runs for unrelated interactions, which leave the value as it was.
            isHovered.value = interactions.isNotEmpty()
        }
    }
}
