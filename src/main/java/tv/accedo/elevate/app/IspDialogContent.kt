/*
 * Shows the ISP dialog inside an animated-visibility block. Dismissing it calls dismissISPDialog
 * on the activity's view model.
 */
package tv.accedo.elevate.app

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.runtime.Composable

internal class IspDialogContent(private val activity: ElevateActivity) {
    @Composable
    operator fun invoke(scope: AnimatedVisibilityScope) {
        // The scope is not passed on.
        IspDialog(
            dismissIspDialogCallback = DismissIspDialogAction(activity.viewModel),
        )
    }
}
