/*
 * Lays out a rail as a column: the caller's header, then a horizontally scrolling row of cards.
 * Each card's width is worked out from the measured width, so numOfCols cards fit across exactly.
 * Every card, real or placeholder, shares one modifier, so loading and loaded rows keep the same
 * size.
 */
package app.ui.components

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.lazylist.AssetCard
import app.theme.Dimensions
import app.theme.PaletteLocal
import app.theme.ThemeShapes
import tv.accedo.elevate.domain.model.Asset
import tv.accedo.elevate.domain.model.Image
import tv.accedo.elevate.domain.model.subscription.PackageType

/**
 * A rail: the header, then a horizontally scrolling row of asset cards, numOfCols of them across
 * the width, each of the given aspect ratio (portrait ratios show posters, others backdrops). While
 * isLoading it shows numOfCols empty cards instead.
 */
@Composable
fun ContainerRow(
    isLoading: Boolean,
    items: List<Asset>,
    headerLayout: @Composable () -> Unit,
    numOfCols: Int,
    aspectRatio: Float,
    onItemClick: (Asset) -> Unit,
    userSubscriptionType: PackageType,
) {
    Column(modifier = Modifier.fillMaxWidth()) {
        headerLayout()
        // BoxWithConstraints supplies maxWidth, which the card width below is worked out from.
        BoxWithConstraints(modifier = Modifier.fillMaxWidth()) {
            val spacing = Dimensions.smallSpacing.dp
            // There are numOfCols+1 gaps: the row's content padding at each end plus the
            // numOfCols-1 gaps between cards. For example, 360dp wide, 8dp spacing and 3 columns
            // gives (360-32)/3 ≈ 109.3dp. numOfCols must be positive.
            val itemWidth = (maxWidth - spacing * (numOfCols + 1)) / numOfCols
            val cardModifier = Modifier.width(itemWidth).aspectRatio(aspectRatio)
            // A ratio below 1 means taller than wide: 2/3 picks Poster, while 1f or 16/9 picks
            // Backdrop.
            val imageType = if (aspectRatio < 1f) Image.Type.Poster else Image.Type.Backdrop
            val placeholderColor = PaletteLocal.current.alternativeBackgroundColor()
            LazyRow(
                contentPadding = PaddingValues(spacing),
                horizontalArrangement = Arrangement.spacedBy(spacing),
            ) {
                // While loading, exactly numOfCols empty rounded boxes fill one screen-width of
                // the rail.
                if (isLoading) {
                    items(numOfCols) {
                        Box(cardModifier.background(placeholderColor, ThemeShapes.medium))
                    }
                } else {
                    // An empty list leaves only the header above an empty row.
                    items(items) { asset ->
                        AssetCard(
                            modifier = cardModifier,
                            asset = asset,
                            imageType = imageType,
                            onClick = onItemClick,
                            userSubscriptionType = userSubscriptionType,
                        )
                    }
                }
            }
        }
    }
}
