/*
 * Forwards each changed code to the callback first, then stores the paired result in the shared
 * state.
 */
package app.login

import androidx.compose.runtime.MutableState

class CodeChangeHandler(
    private val resultState: MutableState<Int>,
    private val onCodeChanged: (String) -> Unit
) : (String, Int) -> Unit {
    override fun invoke(code: String, newResult: Int) {
        onCodeChanged(code)
        resultState.value = newResult
    }
}
