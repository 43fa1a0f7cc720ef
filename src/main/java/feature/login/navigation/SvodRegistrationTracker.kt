package feature.login.navigation

import analytics.Tracker

/**
 * Tracks the svod registration event when the login flow continues to subscription.
 */
fun svodRegistrationTracker(svod: Boolean) {
    // Logins that don't proceed to subscription send no event, so callers need no check.
    if (svod) {
        Tracker.get().track { name = "svod_registration" }
    }
}
