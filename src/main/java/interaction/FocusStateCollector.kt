/*
 * Mirrors an InteractionSource's focus into a MutableState: collectState keeps each Focus until
 * its matching Unfocus arrives, and the state stays true while any Focus remains.
 */
package interaction

import androidx.compose.foundation.interaction.FocusInteraction
import androidx.compose.foundation.interaction.InteractionSource
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.flow.collect

internal class FocusStateCollector(
    private val source: InteractionSource,
    private val isFocused: MutableState<Boolean>
) {
    /**
     * Suspends while collecting, so it returns only if the interaction flow completes or the
     * coroutine is cancelled.
     */
    suspend fun collectState() {
        val interactions = mutableListOf<FocusInteraction.Focus>()
        source.interactions.collect { interaction ->
            when (interaction) {
                is FocusInteraction.Focus -> interactions.add(interaction)
                is FocusInteraction.Unfocus -> interactions.remove(interaction.focus)
            }
            // Also runs for unrelated interactions, which leave the value as it was.
            isFocused.value = interactions.isNotEmpty()
        }
    }
}
