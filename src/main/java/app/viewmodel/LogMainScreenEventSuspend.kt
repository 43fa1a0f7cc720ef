package app.viewmodel

import analytics.Tracker
import tv.accedo.elevate.app.ElevateViewModel

suspend fun ElevateViewModel.onMainScreenStarted() {
    // The first launch and the main screen each go out once, each on its own flag.
    AppLaunchLogger(this).run()
    // The tracker call is handed to the helper as a lambda rather than made here.
    localAnalyticsDataSourceHelper.logMainScreenEvent {
            Tracker.getInstance().logEvent("login_main_screen")
        }
}
