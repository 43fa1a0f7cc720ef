/*
 * Counts the badge value down by 1,000 each second while the given scope stays active, keeping
 * isLoading true during the count. Once the value is no longer positive, the session token is
 * cancelled and isLoading is cleared.
 */
package app.more

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import tv.accedo.elevate.app.ui.more.MoreSettingsViewModel

class TimerCoroutine(private val viewModel: MoreSettingsViewModel) {

    suspend operator fun invoke(scope: CoroutineScope) {
        val badgeState = viewModel.badgeCountState
        val isLoading = viewModel.isLoading
        delay(100)
        if (scope.isActive) {
            if (badgeState.value > 0) {
                delay(1000)
                while (true) {
                    // For example, 3000 ticks to 2000, then 1000, then 0, which cancels the
                    // session token and ends the loop.
                    badgeState.value = badgeState.value - 1_000
                    isLoading.value = true
                    if (badgeState.value == 0) {
                        viewModel.sessionToken?.cancel()
                        badgeState.value = 0
                        isLoading.value = true
                    }
                    // If the scope goes inactive during the count, the method returns without
                    // clearing isLoading.
                    if (scope.isActive) {
                        if (badgeState.value > 0) delay(1_000)
                        else break
                    } else return
                }
            }
            viewModel.sessionToken?.cancel()
            isLoading.value = false
        }
    }
}
