package tv.accedo.elevate.app

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.runtime.Composer

/**
 * AnimatedVisibility content showing the ISP dialog, whose dismiss action goes to the viewModel.
 */
internal class IspDialogContent(private val activity: ElevateActivity) :
    (AnimatedVisibilityScope, Composer, Int) -> Unit {
    override operator fun invoke(
        scope: AnimatedVisibilityScope,
        composer: Composer,
        modifier: Int
    ) {
        // The scope and int arguments are not passed on.
        composer.IspDialog(
            dismissIspDialogCallback = DismissIspDialogAction(activity.viewModel),
        )
    }
}
