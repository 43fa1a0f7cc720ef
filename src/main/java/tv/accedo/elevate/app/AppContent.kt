/*
 * Composes the root screen in four layers. First comes a navigation host that starts at the splash
 * route. Then comes a banner that animates in while loading is true, followed by an ISP error
 * dialog shown while activation has failed. Last is a confirmation dialog for OSN or TOD
 * activation. Each layer is driven by its own State, so whether it shows is decided on every
 * recomposition from the current values.
 */
package tv.accedo.elevate.app

import android.content.Intent
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.expandVertically
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.shrinkVertically
import androidx.compose.animation.slideInVertically
import androidx.compose.animation.slideOutVertically
import androidx.compose.ui.Alignment
import androidx.navigation.NavHostController
import androidx.navigation.compose.NavHost
import tv.accedo.elevate.domain.model.isp.ISPActivationState
import app.viewmodel.ApplicationState

/**
 * Root composable: the navigation host, with the banner and the ISP dialogs layered after it.
 */
internal class AppContent(
    private val navController: NavHostController,
    private val activity: ElevateActivity,
    private val intentState: State<Intent?>,
    private val flagState: MutableState<Boolean>,
    private val loadingState: State<Boolean>,
    private val linkState: State<ApplicationState>,
    private val ispState: State<ISPActivationState>
) {
    @Composable
    operator fun invoke() {
        // The start destination must match a route declared in NavGraphContent, which here is the
        // splash composable.
        NavHost(navController = navController, startDestination = "splash") {
            NavGraphContent(activity, intentState, flagState)(this)
        }

        // The banner enters by sliding and expanding from the bottom while fading in from 30%
        // alpha, and exits with the matching slide, shrink and fade.
        AnimatedVisibility(
            visible = loadingState.value,
            enter = slideInVertically() + expandVertically(expandFrom = Alignment.Bottom) + fadeIn(initialAlpha = 0.3f),
            exit = slideOutVertically() + shrinkVertically() + fadeOut()
        ) {
            AnimatedBannerContent(activity, linkState)(this@AnimatedVisibility)
        }

        // This uses the same animation as the banner but is keyed on the activation error, so it
        // and the confirmation dialog below are never shown together.
        AnimatedVisibility(
            visible = ispState.value.isActivationError(),
            enter = slideInVertically() + expandVertically(expandFrom = Alignment.Bottom) + fadeIn(initialAlpha = 0.3f),
            exit = slideOutVertically() + shrinkVertically() + fadeOut()
        ) {
            IspDialogContent(activity)(this)
        }

        // A partner's activation button asks first; an activation that failed shows the error above.
        val isp = ispState.value
        // For example, if shouldShowTodDialog is true and there is no error, the dialog is shown
        // with the OSN flag false. If both flags are true, the OSN flag wins. Once
        // isActivationError turns true, this dialog is dropped.
        if ((isp.shouldShowOsnDialog || isp.shouldShowTodDialog) && !isp.isActivationError()) {
            IspActivationDialog(activity, isp.shouldShowOsnDialog)
        }
    }
}
