package app.category

import analytics.AnalyticsScreenView
import android.app.Activity
import android.net.Uri
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalContext
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavBackStackEntry
import app.screen.contract.ScreenRouteProvider
import category.CategoryScreen as ViewAllScreen
import category.ViewAllViewModel
import category.ViewAllViewModelFactory
import di.ActivityEntryPoints
import tv.accedo.elevate.domain.model.Asset
import tv.accedo.elevate.domain.model.cms.Page
import tv.accedo.elevate.domain.model.subscription.PackageType

class ViewAllScreenContent(
    val page: Page,
    val onBack: () -> Unit,
    val onContinueWatchingClick: (Asset) -> Unit,
    val onAssetClick: (Asset) -> Unit,
    val packageType: PackageType,
) {
    @Composable
    operator fun invoke(
        navBackStackEntry: NavBackStackEntry,
    ) {
        val isLiveContent = navBackStackEntry.arguments?.getBoolean("liveContent") ?: false
        // Reverses the slash-to-underscore substitution made by buildRoute, e.g. "Kids_Family"
        // becomes "Kids/Family".
        val categoryTitle = navBackStackEntry.arguments?.getString("categoryTitle")?.
                replace("_", "/") ?: ""
        // The query is expected to arrive URI-encoded, so it is decoded before it reaches the view
        // model.
        val categoryQuery = Uri.decode(navBackStackEntry.arguments?.getString("categoryQuery")) ?: ""
        val viewAllType: String = Uri.decode(navBackStackEntry.arguments?.getString("viewAllType"))
        val containerTemplate = Uri.decode(navBackStackEntry.arguments?.getString("containerTemplate")) ?: ""

        // Throws if the composition's context is not an Activity.
        val context = LocalContext.current as Activity
        val factory = (ActivityEntryPoints
            .get(ScreenRouteProvider::class.java, context))
            .viewAllViewModelFactory()

        // Scoped to the back-stack entry, so the view model survives recomposition and the factory
        // arguments are used only on first creation.
        val viewAllViewModel: ViewAllViewModel = viewModel(
            factory = ViewAllViewModelFactory(
                factory,
                page,
                categoryTitle,
                categoryQuery,
                viewAllType,
                containerTemplate
            ),
            viewModelStoreOwner = navBackStackEntry
        )

        // Live and continue-watching items go through the continue-watching handler
        val onContentClick: (Asset) -> Unit = if (isLiveContent) {
            onContinueWatchingClick
        } else {
            // Only the decoded type name "CONTINUE_WATCHING" selects the continue-watching
            // handler; every other type uses onAssetClick.
            if (Uri.decode(navBackStackEntry.arguments?.getString("viewAllType")) == "CONTINUE_WATCHING") onContinueWatchingClick else onAssetClick
        }

        ViewAllScreen(
            isLiveContent,
            viewAllViewModel,
            onBack,
            onContentClick,
            packageType
        )

        AnalyticsScreenView("Category", "category")
    }
}
