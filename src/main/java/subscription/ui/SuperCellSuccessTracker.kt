/*
 * Callback that sends one analytics event, passed only on the successful eligibility path.
 */
package subscription.ui

import analytics.Tracker

internal object SuperCellSuccessTracker : Function0<Unit> {
    override fun invoke() {
        Tracker.instance().track(
            "supercell_successful_redemption"
        )
    }
}
