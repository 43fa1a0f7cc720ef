/*
 * Tracks the family-mode click, then flags the safe-mode dialog to show while keeping the other
 * activation fields.
 */
package app.viewmodel

import analytics.Tracker
import kotlinx.coroutines.flow.update
import tv.accedo.elevate.app.ElevateViewModel

fun ElevateViewModel.showSafeModeDialog() {
    Tracker.get().track("click_familymode")
    _safeModeActivationState.update {
        it.copy(showSafeModeDialog = true)
    }
}
