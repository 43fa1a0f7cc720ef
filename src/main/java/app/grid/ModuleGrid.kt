/*
 * Lays out a container's assets as a paging grid. The template's item type sets three things
 * together: the column count, the card aspect ratio and the image type. The last card, once
 * composed, asks the caller for more. A non-empty title takes a full-width row above the cards, so
 * the cards keep their column alignment below it.
 */
package app.grid

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.itemsIndexed
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.lazylist.AssetCard
import app.theme.Dimensions
import app.theme.PaletteLocal
import tv.accedo.elevate.domain.model.Asset
import tv.accedo.elevate.domain.model.Image
import tv.accedo.elevate.domain.model.cms.Container
import tv.accedo.elevate.domain.model.subscription.PackageType

/**
 * A vertical grid of asset cards under a title, shaped by the container template's item type;
 * reaching the last card asks for the next page.
 */
@Composable
fun ModuleGrid(
    title: String,
    items: List<Asset>,
    template: Container.Template,
    onItemClick: (Asset) -> Unit,
    onNextPage: () -> Unit,
    userSubscriptionType: PackageType,
) {
    // Every item type except Portrait, such as Wide or Category, gets the landscape shape: 2
    // columns, 16:9 cards and backdrop images.
    val portrait = template.itemType == Container.ItemType.Portrait
    val spacing = Dimensions.smallSpacing.dp
    LazyVerticalGrid(
        columns = GridCells.Fixed(if (portrait) 3 else 2),
        contentPadding = PaddingValues(spacing),
        horizontalArrangement = Arrangement.spacedBy(spacing),
        verticalArrangement = Arrangement.spacedBy(spacing),
    ) {
        if (title.isNotEmpty()) {
            // maxLineSpan stretches the header over all 3 or 2 columns, so it never shares a row
            // with a card.
            item(span = { GridItemSpan(maxLineSpan) }) {
                Text(title, modifier = Modifier.padding(spacing), fontSize = 18.sp, color = PaletteLocal.current.colorOnBackgroundColor())
            }
        }
        itemsIndexed(items) { index, asset ->
            if (index == items.lastIndex) {
                // Keying on items.size means recomposing the same last card does not call again.
                // When a page arrives, for example growing the list from 20 to 40 items, the new
                // last card at index 39 fires once more. A last card that scrolls out and back in
                // is composed anew, so it calls again.
                LaunchedEffect(items.size) { onNextPage() }
            }
            // The same portrait flag drives the aspect ratio and the image type, so a poster is
            // never squeezed into a 16:9 card.
            AssetCard(
                modifier = Modifier.aspectRatio(if (portrait) 2f / 3f else 16f / 9f),
                asset = asset,
                imageType = if (portrait) Image.Type.Poster else Image.Type.Backdrop,
                onClick = onItemClick,
                userSubscriptionType = userSubscriptionType,
            )
        }
    }
}
