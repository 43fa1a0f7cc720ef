/*
 * Closes the family mode dialog through the view model and records an analytics event for the
 * exit.
 */
package actions

import analytics.Tracker
import androidx.lifecycle.viewModelScope
import app.viewmodel.exitFamilyModeDialog
import kotlinx.coroutines.launch
import tv.accedo.elevate.app.ElevateViewModel

class ExitFamilyModeDialogAction(
    val viewModel: ElevateViewModel,
) : () -> Unit {
    override fun invoke() {
        // The dialog call runs in a coroutine on viewModelScope, so invoke does not wait for it to
        // finish.
        viewModel.viewModelScope.launch {
            viewModel.exitFamilyModeDialog()
        }
        // The event is sent right after the launch, whether or not the dialog coroutine has
        // finished.
        Tracker.get().track("exit_familymode_popup")
    }
}
