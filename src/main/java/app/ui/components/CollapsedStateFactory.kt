/*
 * Supplies a fresh mutable Compose state starting at false on each invocation.
 */
package app.ui.components

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

object CollapsedStateFactory: () -> MutableState<Boolean> {
    override fun invoke(): MutableState<Boolean> {
        return mutableStateOf(false)
    }
}
