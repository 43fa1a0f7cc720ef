/*
 * Hides the safe mode dialog and clears the switch state without logging anything.
 */
package app.viewmodel

import kotlinx.coroutines.flow.update
import tv.accedo.elevate.app.ElevateViewModel

suspend fun ElevateViewModel.exitFamilyModeDialog() {
    _safeModeActivationState.update { currentState ->
        currentState.copy(showSafeModeDialog = false, enableSafeModeSwitch = false)
    }
}
