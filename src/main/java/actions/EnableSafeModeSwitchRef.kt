/*
 * Turns on the safe mode switch by running the view model's enableSafeModeSwitch inside a
 * coroutine.
 */
package actions

import androidx.lifecycle.viewModelScope
import app.viewmodel.enableSafeModeSwitch
import kotlinx.coroutines.launch
import tv.accedo.elevate.app.ElevateViewModel

class EnableSafeModeSwitchRef(val viewModel: ElevateViewModel) : () -> Unit {
    override fun invoke() {
        // The work is launched on viewModelScope, so invoke returns at once and the coroutine is
        // cancelled if the view model is cleared.
        viewModel.viewModelScope.launch {
            viewModel.enableSafeModeSwitch()
        }
    }
}
