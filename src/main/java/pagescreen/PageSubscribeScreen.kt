/*
 * Registers a navigation destination that shows the content screen for one CMS page. A Hilt entry
 * point on the hosting activity supplies the view model factory, which is wrapped together with
 * the page, and the resulting view model is scoped to the destination's back stack entry.
 */
package pagescreen

import android.app.Activity
import androidx.compose.ui.platform.LocalContext
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavGraphBuilder
import androidx.navigation.compose.composable
import category.ContentScreen
import app.mycontent.MyContentViewModel
import app.mycontent.MyContentViewModelFactory
import dagger.hilt.android.EntryPointAccessors
import entrypoint.PageScreenEntryPoint
import tv.accedo.elevate.domain.model.Asset
import tv.accedo.elevate.domain.model.cms.Page

fun NavGraphBuilder.showPageScreen(
    page: Page,
    onAssetClick: ((Asset) -> Unit)?,
    onBack: (() -> Unit)?,
    onSubscribeClick: () -> Unit,
) {
    composable(route = "my-content") { navBackStackEntry ->
        val activity = LocalContext.current as Activity
        val pageAutoEntryPoint =
            EntryPointAccessors.fromActivity(
                activity,
                PageScreenEntryPoint::class.java
            )
        val pageFactory: MyContentViewModelFactory = MyContentViewModelFactory(
            factory = pageAutoEntryPoint.myContentViewModelFactory(),
            page = page
        )

        // Because the view model is scoped to the back stack entry, it survives recomposition, and
        // the factory is used only when no view model exists there yet.
        val pageViewModel: MyContentViewModel = viewModel(
            viewModelStoreOwner = navBackStackEntry,
            factory = pageFactory,
            extras = navBackStackEntry.defaultViewModelCreationExtras
        )
        ContentScreen(
            viewModel = pageViewModel,
            onAssetClick = onAssetClick,
            onBack = onBack,
            onSubscribeClick = onSubscribeClick,
        )
    }
}
