/*
 * Turns edit mode on by atomically replacing the view model's state flow value with a copy whose
 * isInEditMode is true.
 */
package app.mycontent

import kotlinx.coroutines.flow.update

class EditModeEnabler(private val viewModel: MyContentViewModel) : () -> Unit {
    override fun invoke() {
        viewModel.stateFlow.update { state ->
            state.copy(isInEditMode = true)
        }
    }
}
