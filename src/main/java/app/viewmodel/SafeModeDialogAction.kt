package app.viewmodel

import analytics.Tracker
import kotlinx.coroutines.flow.update
import tv.accedo.elevate.app.ElevateViewModel

fun ElevateViewModel.onShowSafeModeDialog() {
    Tracker.get().track("click_familymode")
    // update applies the copy atomically, so concurrent changes to other fields are kept.
    safeModeState.update {
        it.copy(safeModeDialogVisible = true)
    }
}
