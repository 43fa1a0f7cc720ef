/*
 * Handles the TOD cancel click by first tracking the cancel event and then dismissing the ISP
 * dialog through the view model.
 */
package tv.accedo.elevate.app

import analytics.Tracker

internal class TodCancelClickAction(
    private val activity: ElevateActivity
) : () -> Unit {
    override operator fun invoke() {
        Tracker.getInstance().track(TodCancelTrackingLambda)
        activity.viewModel.dismissISPDialog()
    }
}
