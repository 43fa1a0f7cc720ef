package app.viewmodel

import analytics.Tracker
import tv.accedo.elevate.app.ElevateViewModel

suspend fun ElevateViewModel.onMainScreenStarted() {
    // The tracker call is handed to the helper as a lambda rather than made here.
    localAnalyticsDataSourceHelper.logMainScreenEvent {
            Tracker.getInstance().logEvent("login_main_screen")
        }
}
