/*
 * Hides the safe mode dialog, clears the switch state, then logs that the popup was cancelled.
 */
package app.viewmodel

import analytics.Tracker
import kotlinx.coroutines.flow.update
import tv.accedo.elevate.app.ElevateViewModel

suspend fun ElevateViewModel.dismissSafeModeDialog() {
    _safeModeActivationState.update { currentState ->
        currentState.copy(showSafeModeDialog = false, enableSafeModeSwitch = false)
    }
    Tracker.getInstance().logEvent("cancel_familymode_popup")
}
