/*
 * Lays out one header above a horizontal lazy row of cards, or nothing at all when the row failed.
 * Each card has the row's height and a 2:3 width, shows the poster image and passes the user's
 * subscription type on to AssetCard.
 */
package carousel

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import app.lazylist.AssetCard
import tv.accedo.elevate.domain.model.Asset
import tv.accedo.elevate.domain.model.Image
import tv.accedo.elevate.domain.model.subscription.PackageType

/**
 * A header over one row of posters of the given height; a click opens the asset. A failed row
 * shows nothing.
 */
@Composable
fun AssetCarousel(
    header: @Composable () -> Unit,
    items: List<Asset>,
    isError: Boolean,
    itemHeight: Dp,
    contentPadding: PaddingValues,
    onItemClick: (Asset) -> Unit,
    onItemFocused: (Asset) -> Unit,
    showViewAll: Boolean,
    userSubscriptionType: PackageType,
) {
    // Returning before the Column hides the header too, not just the row.
    if (isError) return
    Column {
        header()
        LazyRow(contentPadding = contentPadding) {
            // Width follows height at 2:3, so an itemHeight of 150.dp gives cards 100.dp wide,
            // each followed by an 8.dp gap.
            items(items) { asset ->
                AssetCard(
                    modifier = Modifier.padding(end = 8.dp).height(itemHeight).aspectRatio(2f / 3f),
                    asset = asset,
                    imageType = Image.Type.Poster,
                    onClick = onItemClick,
                    userSubscriptionType = userSubscriptionType,
                )
            }
        }
    }
}
