/*
 * Toggles safe mode by setting loading, choosing OFF when the switch is on and ON otherwise,
 * logging the matching event and passing that value's name to updateSafeMode.
 */
package app.viewmodel

import analytics.Tracker
import kotlinx.coroutines.flow.update
import tv.accedo.elevate.app.ElevateViewModel
import tv.accedo.elevate.domain.model.safeMode.SafeModeValues

suspend fun ElevateViewModel.enableSafeModeSwitch() {
    _safeModeLoading.update { true }
    val safeModeValue: String = if (_safeModeActivationState.value.enableSafeModeSwitch) {
        Tracker.getInstance().logEvent("switch_familymode_off")
        SafeModeValues.OFF.name
    } else {
        Tracker.getInstance().logEvent("switch_familymode_on")
        SafeModeValues.ON.name
    }
    updateSafeMode(safeModeValue)
}
