/*
 * Navigation entry for the current-plan screen: when composed, it obtains a Hilt-provided view
 * model and renders the plan content with the back callback it was built with.
 */
package app.subscription

import androidx.compose.runtime.Composable
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavBackStackEntry
import tv.accedo.elevate.feature.subscription.screens.subscription_plan.SubscriptionPlanViewModel

class SubscriptionPlanRoute(
    private val onBackClick: () -> Unit
) {
    @Composable
    operator fun invoke(backStackEntry: NavBackStackEntry) {
        val viewModel: SubscriptionPlanViewModel = hiltViewModel()
        SubscriptionPlanContent(viewModel = viewModel, onBackClick = onBackClick)
    }
}
