/*
 * Chooses between an error banner, a spinner and the grid from the view state, with the banner and
 * spinner replacing content only while no items are loaded. The grid's columns, aspect ratio and
 * image type all follow from one orientation check. Paging is driven from the grid itself:
 * composing the last item fires onLoadMore, and the caller decides whether a fetch is due.
 */
package category

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.itemsIndexed
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.lazylist.AssetCard
import app.ui.components.AppTopBar
import app.ui.components.BackButton
import app.ui.components.ErrorBanner
import tv.accedo.elevate.domain.model.Asset
import tv.accedo.elevate.domain.model.Image
import tv.accedo.elevate.domain.model.subscription.PackageType

/**
 * A titled grid of assets (portrait posters, or wide backdrops for orientation 2); reaching the
 * last item asks for the next page. A failure with nothing loaded shows the error banner.
 */
@Composable
fun CategoryScreenView(
    title: String,
    actions: @Composable () -> Unit,
    state: CategoryViewState,
    isEditing: Boolean,
    onLoadMore: () -> Unit,
    onNavUp: () -> Unit,
    onItemClick: (Asset) -> Unit,
    userSubscriptionType: PackageType,
) {
    Column(Modifier.fillMaxSize()) {
        AppTopBar(title = title, navigationIcon = { BackButton(onClick = onNavUp) })
        actions()
        when {
            // With items already loaded, an error or loading flag keeps the grid shown; the
            // banner's retry reuses onLoadMore, and either loading or isLoading counts as loading.
            state.error && state.items.isEmpty() -> ErrorBanner(onRetry = onLoadMore)
            (state.loading || state.isLoading) && state.items.isEmpty() -> CircularProgressIndicator(Modifier.padding(32.dp))
            else -> {
                // Orientation 2 gives 2 columns of 16:9 backdrops; any other value gives 3 columns
                // of 2:3 posters.
                val wide = state.orientation == 2
                LazyVerticalGrid(
                    columns = GridCells.Fixed(if (wide) 2 else 3),
                    contentPadding = PaddingValues(8.dp),
                ) {
                    // The effect is keyed on the index, so it runs once when the last item is
                    // composed; when the next page appends items the last index moves and the new
                    // last item fires it again.
                    itemsIndexed(state.items) { index, asset ->
                        if (index == state.items.lastIndex) LaunchedEffect(index) { onLoadMore() }
                        AssetCard(
                            modifier = Modifier.padding(4.dp).aspectRatio(if (wide) 16f / 9f else 2f / 3f),
                            asset = asset,
                            imageType = if (wide) Image.Type.Backdrop else Image.Type.Poster,
                            onClick = onItemClick,
                            userSubscriptionType = userSubscriptionType,
                        )
                    }
                }
            }
        }
    }
}
