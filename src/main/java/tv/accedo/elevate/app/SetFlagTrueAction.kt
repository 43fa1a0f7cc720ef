package tv.accedo.elevate.app

import androidx.compose.runtime.MutableState

/** Sets the boolean mutable state to `true`. */
class SetFlagTrueAction(private val stateHolder: MutableState<Boolean>) : () -> Unit {
    override fun invoke() {
        // Repeated calls leave the flag true and change nothing else.
        stateHolder.value = true
    }
}
