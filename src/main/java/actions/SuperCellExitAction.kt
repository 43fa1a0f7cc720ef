/*
 * Leaves the SuperCell flow by resetting its state, then records which exit event applies.
 */
package actions

import analytics.Tracker
import tv.accedo.elevate.app.ElevateViewModel

class SuperCellExitAction(val viewModel: ElevateViewModel) : () -> Unit {
    override fun invoke() {
        viewModel.resetSuperCellState()

        // The flag is read after resetSuperCellState has been called. A true flag records the
        // claim event, and false records the go-to-app event.
        if (viewModel.superCellSubscriptionState.value.isEligiblePremiumPopupShow)
            Tracker.get().track("supercell_exit_claim")
        else
            Tracker.get().track("supercell_exit_go_to_supercell_app")
    }
}
