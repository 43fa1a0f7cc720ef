/*
 * Turns a MutableState<Boolean> into a setter callback; each call overwrites the state's value.
 */
package subscription.ui

import androidx.compose.runtime.MutableState

    class SetBooleanStateAction(
        private val state: MutableState<Boolean>
    ) : (Boolean) -> Unit {
        override fun invoke(value: Boolean) {
            state.value = value
        }
    }
