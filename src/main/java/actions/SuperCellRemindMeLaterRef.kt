/*
 * Handles the SuperCell "remind me later" dialog by running the view model's handler in a
 * coroutine.
 */
package actions

import androidx.lifecycle.viewModelScope
import app.viewmodel.onSuperCellRemindMeLaterDialog
import kotlinx.coroutines.launch
import tv.accedo.elevate.app.ElevateViewModel

class SuperCellRemindMeLaterRef(val viewModel: ElevateViewModel) : () -> Unit {
    override fun invoke() {
        // Launched on viewModelScope, so invoke returns without waiting and the work stops if the
        // view model is cleared.
        viewModel.viewModelScope.launch {
            viewModel.onSuperCellRemindMeLaterDialog()
        }
    }
}
