/*
 * Asks the view model's local analytics helper to log the app launch, handing it a callback that
 * tracks a first-launch event.
 */
package app.viewmodel

import analytics.Tracker
import tv.accedo.elevate.app.ElevateViewModel

class AppLaunchLogger(val viewModel: ElevateViewModel) {
    suspend fun run() {
        viewModel.localAnalyticsDataSourceHelper.logAppLaunchIfFirst(FirstLaunchCallback)
    }

    /**
     * Logs the first-launch event; invoked by logAppLaunchIfFirst.
     * */
    object FirstLaunchCallback : Function0<Unit> {
        override fun invoke() {
            // The object holds no state, so the same instance can be passed on every call to run.
            Tracker.getInstance().track("app_launch_first_time")
        }
    }
}
