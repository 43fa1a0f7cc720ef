/*
 * Shows the banner inside an animated-visibility block. Its click opens the Android store link
 * held in the given application state, through the activity.
 */
package tv.accedo.elevate.app

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import app.viewmodel.ApplicationState

internal class AnimatedBannerContent(
    private val activity: ElevateActivity,
    private val linkState: State<ApplicationState>
) {
    @Composable
    operator fun invoke(scope: AnimatedVisibilityScope) {
        // The store action reads linkState when clicked.
        BannerContent(handler = OpenPlayStoreAction(activity, linkState))
    }
}
