package app.category

import analytics.AnalyticsScreenView
import android.app.Activity
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalContext
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavBackStackEntry
import app.screen.contract.ScreenRouteProvider
import category.CategoryScreen
import category.CategoryViewModel
import category.CategoryViewModelInitializer
import di.ActivityEntryPoints
import tv.accedo.elevate.domain.model.Asset
import tv.accedo.elevate.domain.model.cms.Page

class CategoryScreenContent(
    val page: Page,
    val onBack: () -> Unit,
    val onAssetClick: (Asset) -> Unit
) {
    @Composable
    operator fun invoke(navBackStackEntry: NavBackStackEntry) {
        // A missing argument becomes an empty string, so the view model always receives non-null
        // values.
        val categoryType = navBackStackEntry.arguments?.getString("categoryType") ?: ""
        val categoryId = navBackStackEntry.arguments?.getString("categoryId") ?: ""
        val title = navBackStackEntry.arguments?.getString("categoryTitle") ?: ""
        // Throws if the composition's context is not an Activity.
        val context = LocalContext.current as Activity
        // Scoped to the back-stack entry, so the factory runs only on first creation and the view
        // model is cleared when this entry is popped.
        val viewModel: CategoryViewModel = viewModel(
            factory = CategoryViewModelInitializer(
                (ActivityEntryPoints
                    .get(ScreenRouteProvider::class.java, context))
                    .categoryViewModelFactory(),
                page,
                title,
                categoryId,
                categoryType
            ),
            viewModelStoreOwner = navBackStackEntry
        )
        CategoryScreen(viewModel, onBack, onAssetClick)

        AnalyticsScreenView(title, "category")
    }
}
