/*
 * Turns family mode on through the view model's safe mode switch and records the matching
 * analytics event.
 */
package actions

import analytics.Tracker
import androidx.lifecycle.viewModelScope
import app.viewmodel.enableSafeModeSwitch
import kotlinx.coroutines.launch
import tv.accedo.elevate.app.ElevateViewModel

class TurnOnFamilyModeAction(
    val viewModel: ElevateViewModel,
) : () -> Unit {
    override fun invoke() {
        // The switch runs in a viewModelScope coroutine, so invoke does not wait for it.
        viewModel.viewModelScope.launch {
            viewModel.enableSafeModeSwitch()
        }
        // The event is sent right after the launch, not after the switch has finished.
        Tracker.get().track("turn_on_familymode")
    }
}
