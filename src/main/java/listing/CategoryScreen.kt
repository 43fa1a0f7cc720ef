/*
 * Passes the page and both callbacks unchanged to CategoryScreenContent, then invokes the result
 * with the back-stack entry that owns the current view models.
 */
package listing

import androidx.compose.runtime.Composable
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner
import androidx.navigation.NavBackStackEntry
import app.category.CategoryScreenContent
import tv.accedo.elevate.domain.model.Asset
import tv.accedo.elevate.domain.model.cms.Page

/** The category destination: CategoryScreenContent for the back-stack entry being composed. */
@Composable
fun CategoryScreen(page: Page, onBack: () -> Unit, onItemClick: (Asset) -> Unit) {
    // The cast holds only when composed inside a navigation destination, where the view-model
    // store owner is a NavBackStackEntry; any other owner makes it throw.
    CategoryScreenContent(page, onBack, onItemClick)(LocalViewModelStoreOwner.current as NavBackStackEntry)
}
