/*
 * Writes each received visibility flag straight into the shared Boolean state.
 */
package app.login

import androidx.compose.runtime.MutableState

class VisibilityHandler(
    private val visibleState: MutableState<Boolean>
) : (Boolean) -> Unit {
    override fun invoke(isVisible: Boolean) {
        visibleState.value = isVisible
    }
}
