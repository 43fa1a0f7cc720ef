package tv.accedo.elevate.app

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.State
import app.viewmodel.ApplicationState

/**
 * Content for AnimatedVisibility that shows the banner linking to the store.
 */
internal class AnimatedBannerContent(
    private val activity: ElevateActivity,
    private val linkState: State<ApplicationState>
) : (AnimatedVisibilityScope, Composer, Int) -> Unit {
    override operator fun invoke(
        scope: AnimatedVisibilityScope, composer: Composer, modifier: Int
    ) {
        // Only the composer is used; the store action reads linkState when clicked.
        composer.BannerContent(handler = OpenPlayStoreAction(activity, linkState))
    }
}
