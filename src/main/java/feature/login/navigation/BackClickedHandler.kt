/*
 * Back-press callback that logs one of two analytics events, chosen by the svod flag, before it
 * calls onBack.
 */
package feature.login.navigation

import analytics.Tracker

class BackClickedHandler(
    private val svod: Boolean,
    private val onBack: () -> Unit,
): Function0<Unit> {
    override fun invoke() {
        if (svod) {
            Tracker.get().track("svod_registration_back_clicked")
        } else {
            Tracker.get().track("back_login_screen")
        }
        onBack()
    }
}
