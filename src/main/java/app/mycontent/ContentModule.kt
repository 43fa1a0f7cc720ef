/*
 * Renders one module of the my-content page. With no assets and no load in progress it shows the
 * empty text and stops; otherwise it lists the assets in the module's template, with a delete
 * button on each asset only in edit mode.
 */
package app.mycontent

import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Delete
import androidx.compose.runtime.Composable
import app.theme.PaletteLocal
import app.ui.components.ListConfig
import app.ui.components.MyContentPageList
import tv.accedo.elevate.domain.model.Asset
import tv.accedo.elevate.domain.model.subscription.PackageType

/**
 * A watchlist tab: its saved assets, each with a remove button while the list is edited, or the
 * tab's empty text when it has none.
 */
@Composable
fun ContentModule(
    item: MyContentModuleState,
    onAssetClick: (Asset) -> Unit,
    onRemoveClick: (Asset) -> Unit,
    isInEditMode: Boolean,
    emptyText: Int,
    packageType: PackageType,
) {
    // Both checks are needed: while loading with no items yet, the list draws its loading state
    // rather than the empty text.
    if (item.items.isEmpty() && !item.isLoading) {
        EmptyState(emptyText)
        return
    }
    MyContentPageList(
        items = item.items,
        isLoading = item.isLoading,
        header = {},
        config = ListConfig(item.template),
        onAssetClick = onAssetClick,
        onTitleClick = EmptyAction,
        TrackError = EmptyAction,
        packageType = packageType,
        trailing = { asset ->
            if (isInEditMode) {
                // The button only reports the tapped asset; removing it is left to onRemoveClick.
                IconButton(onClick = { onRemoveClick(asset) }) {
                    Icon(Icons.Filled.Delete, contentDescription = "remove ${asset.title}", tint = PaletteLocal.current.colorOnBackgroundColor())
                }
            }
        },
    )
}
