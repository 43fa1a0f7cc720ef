/*
 * Closes the TOD content popup by replacing the whole activation state with a fresh one. It
 * records an exit event only if the popup had been open.
 */
package tv.accedo.elevate.app

import analytics.Tracker
import kotlinx.coroutines.flow.update
import tv.accedo.elevate.domain.model.isp.ISPActivationState

internal class CloseTodPopupAction(
    private val viewModel: ElevateViewModel
) : () -> Unit {
    override operator fun invoke() {
        // The flag is read before the update because the replacement clears it. The event name
        // then depends on whether loading is still true.
        val wasShown = viewModel.activationStateFlow.value.showTodContentDialog
        viewModel.activationStateFlow.update {
            ISPActivationState(showTodContentDialog = false)
        }
        if (wasShown) {
            if (viewModel.loadingFlow.value) {
                Tracker.getInstance().track("tod_sport_loading_exit")
            } else {
                Tracker.getInstance().track("tod_sport_access_exit")
            }
        }
    }
}
