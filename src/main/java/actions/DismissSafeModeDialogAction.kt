/*
 * Launches dismissSafeModeDialog in the view model's coroutine scope, so invoke returns at once
 * and the work is cancelled when the view model is cleared.
 */
package actions

import androidx.lifecycle.viewModelScope
import app.viewmodel.dismissSafeModeDialog
import kotlinx.coroutines.launch
import tv.accedo.elevate.app.ElevateViewModel

class DismissSafeModeDialogAction(private val model: ElevateViewModel) : () -> Unit {
    override fun invoke() {
        model.viewModelScope.launch { model.dismissSafeModeDialog() }
    }
}
