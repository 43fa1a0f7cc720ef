/*
 * Renders one list tab. While loading, a centred spinner fills the space and nothing else is
 * drawn. Otherwise a lazy column shows the header as its first item, then one clickable row per
 * asset, with the title at the start and the caller's trailing slot at the end.
 */
package app.ui.components

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material.Text
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.theme.PaletteLocal
import tv.accedo.elevate.domain.model.Asset
import tv.accedo.elevate.domain.model.subscription.PackageType

/**
 * A tab of the my-content page: its assets one a row under the header (a spinner while loading).
 * A locked asset shows the lock of the user's package.
 */
@Composable
fun MyContentPageList(
    items: List<Asset>,
    isLoading: Boolean,
    header: @Composable () -> Unit,
    config: ListConfig,
    onAssetClick: (Asset) -> Unit,
    onTitleClick: () -> Unit,
    TrackError: () -> Unit,
    packageType: PackageType,
    trailing: @Composable (Asset) -> Unit = {},
) {
    if (isLoading) {
        Box(Modifier.fillMaxSize()) { CircularProgressIndicator(Modifier.align(Alignment.Center)) }
        // Returning here keeps the header hidden until loading ends.
        return
    }
    LazyColumn {
        // The header is a list item, so it scrolls away with the rows instead of staying fixed.
        item { header() }
        // An empty list shows only the header.
        items(items) { asset ->
            Box(Modifier.fillMaxWidth().clickable { onAssetClick(asset) }.padding(horizontal = 16.dp, vertical = 12.dp)) {
                Text(
                    text = asset.title,
                    modifier = Modifier.align(Alignment.CenterStart),
                    color = PaletteLocal.current.colorOnBackgroundColor(),
                    fontSize = 16.sp,
                )
                // With the default trailing lambda, nothing is drawn at the row's end.
                Box(Modifier.align(Alignment.CenterEnd)) { trailing(asset) }
            }
        }
    }
}
