/*
 * Builds the navigation graph on a given NavGraphBuilder and is meant to be called from a NavHost
 * builder, as AppContent does. The graph has a splash route, a nested main graph, and an
 * initialization-error route. The splash route only flips a shared flag when its animation ends.
 * The main graph receives the view model's flows and services, plus handler objects built from the
 * view model or the activity.
 */
package tv.accedo.elevate.app

import android.content.Intent
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.navigation.NavGraphBuilder
import androidx.navigation.compose.composable
import androidx.navigation.compose.navigation
import app.navigation.MainNavGraph

internal class NavGraphContent(
    private val activity: ElevateActivity,
    private val intentState: State<Intent?>,
    private val flagState: MutableState<Boolean>
) : (NavGraphBuilder) -> Unit {
    override operator fun invoke(builder: NavGraphBuilder) = with(builder) {
        composable("splash") {
            // This route does not navigate by itself; it only sets the shared flag to true once
            // the animation completes.
            SplashContent(onAnimationComplete = {
                flagState.value = true
            })
        }

        // The nested graph is reached through the route main and opens at main_destination, so
        // MainNavGraph has to declare a destination with that route.
        navigation(startDestination = "main_destination", route = "main") {
            // castDelegate.value is read once, when the graph is built. Later changes to it reach
            // this graph only if the graph is built again.
            MainNavGraph(
                applicationStateFlow = activity.viewModel.applicationStateFlow,
                viewModel = activity.viewModel,
                connectivityManager = activity.viewModel.connectivityManager,
                vpnDetector = activity.viewModel.vpnDetector,
                castDelegate = activity.castDelegate.value,
                intentState = intentState,
                authStateFlow = activity.viewModel.authStateFlow,
                castErrorFlow = activity.viewModel.castErrorFlow,
                castErrorHandler = CastErrorHandler(activity.viewModel),
                subscriptionUpdateHandler = SubscriptionCheckHandler(activity.viewModel),
                bookmarkUpdateHandler = BookmarkUpdateHandler(activity.viewModel),
                reloadConfigurationHandler = ReloadConfigurationAction(activity.viewModel),
                languageChangeHandler = LanguageChangeHandler(activity.viewModel),
                updateCastExpandedIntent = CastExpandedIntentBlock(activity),
                safeModeActivationState = activity.viewModel.safeModeActivationState,
                userSubscriptionType = PackageTypeProvider(activity)
            )(this)
        }

        // The status is carried in the route's query, but the screen shown here reads its data
        // from applicationStateFlow rather than from that argument.
        composable("init-error?status={applicationStatus}") {
            ApplicationStatusContent(
                applicationStateFlow = activity.viewModel.applicationStateFlow,
                handler = ApplicationStatusHandler(activity)
            )
        }
    }
}
