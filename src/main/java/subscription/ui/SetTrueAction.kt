/*
 * No-argument callback that sets the held Compose flag to true.
 */
package subscription.ui

import androidx.compose.runtime.MutableState

internal class SetTrueAction(private val flag: MutableState<Boolean>) : Function0<Unit> {
    override fun invoke() {
        this.flag.value = true
    }
}
