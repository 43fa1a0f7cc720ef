/*
 * Renders one pager page of the My Content screen from the tab at the given index. It resolves the
 * tab's title and picks either a module for a specific content type or a generic list. It wraps
 * the outer asset click in a handler that records the tab title with analytics before passing the
 * click on. Remove clicks, edit mode and package type go straight through to the chosen module.
 */
package app.mycontent

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import com.google.accompanist.pager.ExperimentalPagerApi
import com.google.accompanist.pager.PagerScope
import tv.accedo.elevate.domain.model.Asset
import tv.accedo.elevate.domain.model.subscription.PackageType
import app.ui.support.StringResources
import app.ui.components.ListConfig
import app.ui.components.MyContentPageList
import tv.app1001.android.R

@OptIn(ExperimentalPagerApi::class)
@Composable
fun PagerScope.MyContentPage(
    tabs: List<MyContentModuleState>,
    page: Int,
    onAssetClick: (Asset) -> Unit,
    onRemoveClick: (Asset) -> Unit,
    state: MyContentState,
    packageType: PackageType,
    onRetry: () -> Unit
) {
    // content state
    val item = tabs[page]
    // The resolved title serves as the analytics label for every click handler below and as a
    // remember key. Handlers are therefore rebuilt only when the title or onAssetClick changes.
    val mcpTitle = StringResources.get(item.tabTitle)
    // Dispatch uses the tab's string resource id. Movies, series and TV shows each get a
    // ContentModule with their own click handler and empty-state message, and any other id falls
    // back to a plain list. For example, a tab whose tabTitle is R.string.series uses
    // SavedSeriesClickHandler and R.string.noSavedSeries.
    when (item.tabTitle) {
        R.string.movies -> {
            ContentModule(
                item,
                remember(mcpTitle, onAssetClick) { SavedMovieClickHandler(mcpTitle, onAssetClick) },
                onRemoveClick,
                state.isInEditMode,
                R.string.noSavedMovies,
                packageType
            )
        }
        R.string.series -> {
            ContentModule(
                item,
                remember(mcpTitle, onAssetClick) { SavedSeriesClickHandler(mcpTitle, onAssetClick) },
                onRemoveClick,
                state.isInEditMode,
                R.string.noSavedSeries,
                packageType
            )
        }
        R.string.tvShows -> {
            ContentModule(
                item,
                remember(mcpTitle, onAssetClick) { SavedTvShowClickHandler(mcpTitle, onAssetClick) },
                onRemoveClick,
                state.isInEditMode,
                R.string.noSavedTvShows,
                packageType
            )
        }
        else -> {
            // The fallback list has no header and ignores title clicks through EmptyAction. It
            // wires onRetry to the list's error retry and takes its layout from the module's
            // template.
            MyContentPageList(
                items = item.items,
                isLoading = item.isLoading,
                header = {},
                config = ListConfig(item.template),
                onAssetClick = remember(mcpTitle, onAssetClick) {
                    SavedContentClickHandler(
                        mcpTitle,
                        onAssetClick
                    )
                },
                onTitleClick = EmptyAction,
                TrackError = onRetry,
                packageType = packageType,
            )
        }
    }
}
