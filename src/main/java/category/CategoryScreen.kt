/*
 * Shows one "view all" category screen driven by ViewAllViewModel. Its state is collected into the
 * view, its colours come from the ambient palette with the page's colour overrides applied, and
 * its load-more callback is a LoadMoreAction bound to the same state.
 */
package category

import androidx.compose.runtime.Composable
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import app.components.TopBarAction
import app.theme.PaletteTheme
import app.theme.LocalColorPalette
import tv.accedo.elevate.domain.model.Asset
import tv.accedo.elevate.domain.model.subscription.PackageType

@Composable
fun CategoryScreen(
    enabled: Boolean,
    viewModel: ViewAllViewModel,
    onNavUp: () -> Unit,
    onItemClick: (Asset) -> Unit,
    userSubscriptionType: PackageType
) {
    // Collection follows the lifecycle, so updates stop while the screen is not at least started.
    val uiState = viewModel.uiStateFlow.collectAsStateWithLifecycle()
    val colorPalette = LocalColorPalette.current
    PaletteTheme(
        palette = colorPalette.withOverrides(viewModel.page.colorsMap)
    ) {
        CategoryScreenView(
            uiState.value.title,
            {
                // The top bar action slot stays empty unless enabled is true.
                if (enabled) {
                    TopBarAction()
                }
            },
            uiState.value,
            false,
            LoadMoreAction(viewModel, uiState),
            onNavUp,
            onItemClick,
            userSubscriptionType
        )
    }
}
