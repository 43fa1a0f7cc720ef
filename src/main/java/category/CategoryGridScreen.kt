package category

import androidx.compose.runtime.Composable
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import app.theme.LocalColorPalette
import app.theme.PaletteTheme
import tv.accedo.elevate.domain.model.Asset
import tv.accedo.elevate.domain.model.subscription.PackageType

/**
 * The category destination's grid over its view model: more pages load while the user scrolls,
 * until the category has no more.
 */
@Composable
fun CategoryScreen(
    viewModel: CategoryViewModel,
    onNavUp: () -> Unit,
    onItemClick: (Asset) -> Unit,
) {
    val uiState = viewModel.uiStateFlow.collectAsStateWithLifecycle()
    PaletteTheme(palette = LocalColorPalette.current.withOverrides(viewModel.page.colorsMap)) {
        CategoryScreenView(
            uiState.value.title,
            {},
            uiState.value,
            false,
            {
                val state = uiState.value
                if (state.hasMore && !state.loading) viewModel.loadMoreItems()
            },
            onNavUp,
            onItemClick,
            PackageType.Free
        )
    }
}
