/*
 * Tracks the remind-later choice, then clears both the premium popup flag and the claimed flag,
 * keeping other subscription state.
 */
package app.viewmodel

import analytics.Tracker
import kotlinx.coroutines.flow.update
import tv.accedo.elevate.app.ElevateViewModel

fun ElevateViewModel.onSuperCellRemindMeLaterDialog() {
    Tracker.get().track("supercell_remind_later")
    _superCellSubscriptionState.update {
        it.copy(
            isEligiblePremiumPopupShow = false,
            isClaimed = false
        )
    }
}
