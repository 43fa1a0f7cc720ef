/*
 * Jetpack Compose pieces for showing content assets in lists and banners, each coloured from the
 * palette in PaletteLocal. AssetCard draws a clickable tile in layers: first the backdrop, then an
 * image and lock for most assets, then a title or progress overlay chosen by the asset's subtype.
 * SubscribeOverlay puts a banner image behind a call-to-action button and a large lock, both
 * driven by whether the user's package can play the asset's premium content type. Background only
 * paints the alternative background colour over all the space it gets.
 */
package app.lazylist

import analytics.Tracker
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.ContentAlpha
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.core.findImage
import app.theme.PaletteLocal
import app.theme.ThemeShapes
import app.ui.components.AssetImage
import app.ui.components.ImageCard
import app.ui.components.LockIcon
import app.ui.components.ProgressIndicator
import app.ui.components.gradientOverlay
import tv.accedo.elevate.domain.model.Asset
import tv.accedo.elevate.domain.model.Category
import tv.accedo.elevate.domain.model.Episode
import tv.accedo.elevate.domain.model.Image
import tv.accedo.elevate.domain.model.Movie
import tv.accedo.elevate.domain.model.ViewAll
import tv.accedo.elevate.domain.model.subscription.PackageType
import tv.accedo.elevate.domain.model.subscription.canPlay
import tv.app1001.android.R

/**
 * Tapping the Surface passes the asset to onClick; when onClick is null the tap does nothing.
 * Later children of each Box are drawn over earlier ones, so the type-specific text and progress
 * bar sit on top of the image.
 */
@OptIn(ExperimentalMaterialApi::class)
@Composable
fun AssetCard(
    modifier: Modifier = Modifier,
    asset: Asset,
    imageType: Image.Type,
    onClick: ((Asset) -> Unit)? = null,
    showTitle: Boolean = true,
    userSubscriptionType: PackageType,
) {
    val surfaceShape = ThemeShapes.medium
    Surface(
        onClick = { onClick?.invoke(asset) },
        modifier = modifier,
        shape = surfaceShape,
        contentColor = PaletteLocal.current.accentColor(),
    ) {
        Box(
            modifier = Modifier.background(color = PaletteLocal.current.alternativeBackgroundColor())
        ) {
            // Category and ViewAll tiles skip the image and lock entirely and show only the
            // centered title drawn in the when below.
            if (asset !is Category && asset !is ViewAll) {
                Box(
                    modifier = Modifier.fillMaxSize()
                ) {
                    // The image fills the tile and gets a gradient overlay from transparent to
                    // black at 0.7 alpha, which darkens part of the picture beneath the overlaid
                    // text.
                    asset.images.findImage(imageType).let { image ->
                        AssetImage(
                            image,
                            null,
                            modifier = Modifier
                                .matchParentSize()
                                .gradientOverlay(listOf(Color.Transparent, Color.Black.copy(alpha = 0.7f)))
                        )
                    }

                    // The lock shows in the top-right corner, inset 4dp, whenever the user's
                    // package type cannot play the asset's premium content type.
                    if (!userSubscriptionType.canPlay(asset.premiumContentType)) {
                        LockIcon(
                            modifier = Modifier
                                .align(Alignment.TopEnd)
                                .padding(4.dp)
                        )
                    }
                }
            }
            // Category and ViewAll get a two-line centered caption; Episode and Movie get bottom
            // text plus an optional progress bar; any other asset gets a one-line caption.
            when (asset) {
                is Category, is ViewAll -> {
                    Text(
                        modifier = Modifier
                            .padding(horizontal = 12.dp)
                            .align(Alignment.Center),
                        text = asset.title,
                        color = PaletteLocal.current.colorOnBackgroundColor(),
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 2,
                        style = MaterialTheme.typography.caption
                    )
                }

                is Episode -> {
                    // showTitle hides only the text column; the progress bar below is still drawn
                    // when progress is above zero.
                    if (showTitle) {
                        Column(
                            modifier = Modifier
                                .align(Alignment.BottomStart)
                                .fillMaxWidth()
                                .wrapContentHeight()
                                .padding(horizontal = 4.dp)
                        ) {
                            Text(
                                text = asset.showTitle,
                                color = PaletteLocal.current.colorOnBackgroundColor(),
                                fontSize = 14.sp,
                                overflow = TextOverflow.Ellipsis,
                                maxLines = 1,
                                style = MaterialTheme.typography.body2
                            )
                            // The season and episode numbers are formatted into a string resource
                            // that takes both as arguments, in that order.
                            Text(
                                text = stringResource(
                                    R.string.seasonAndEpisodeWithNumber,
                                    asset.seasonNumber,
                                    asset.episodeNumber
                                ),
                                color = PaletteLocal.current.colorOnBackgroundColor(),
                                fontSize = 12.sp,
                                overflow = TextOverflow.Ellipsis,
                                maxLines = 1,
                                style = MaterialTheme.typography.caption
                            )
                            // This spacer lifts the text 8dp above the bottom edge, where the
                            // progress bar is aligned.
                            Spacer(modifier = Modifier.fillMaxWidth().height(8.dp))
                        }
                    }
                    // Only a strictly positive watchedProgress draws a bar, so an unstarted
                    // episode shows none.
                    if (asset.watchedProgress > 0) {
                        ProgressIndicator(
                            progress = asset.watchedProgress,
                            modifier = Modifier
                                .fillMaxWidth()
                                .align(Alignment.BottomCenter)
                        )
                    }
                }

                is Movie -> {
                    // A movie shows one ellipsized title line, inset 8dp from the bottom and both
                    // sides.
                    if (showTitle) {
                        Text(
                            modifier = Modifier
                                .align(Alignment.BottomStart)
                                .padding(
                                    bottom = 8.dp,
                                    start = 8.dp,
                                    end = 8.dp
                                ),
                            text = asset.title,
                            color = PaletteLocal.current.colorOnBackgroundColor(),
                            fontSize = 14.sp,
                            overflow = TextOverflow.Ellipsis,
                            maxLines = 1,
                            style = MaterialTheme.typography.body2
                        )
                    }
                    if (asset.watchedProgress > 0) {
                        ProgressIndicator(
                            progress = asset.watchedProgress,
                            modifier = Modifier
                                .fillMaxWidth()
                                .align(Alignment.BottomCenter)
                        )
                    }
                }

                else -> {
                    // Other asset types use the smaller caption style and sit 12dp above the
                    // bottom edge.
                    if (showTitle)
                        Text(
                            modifier = Modifier
                                .align(Alignment.BottomStart)
                                .padding(bottom = 12.dp, start = 4.dp, end = 4.dp),
                            text = asset.title,
                            color = PaletteLocal.current.colorOnBackgroundColor(),
                            overflow = TextOverflow.Ellipsis,
                            maxLines = 1,
                            style = MaterialTheme.typography.caption
                        )
                }
            }
        }
    }
}

/**
 * The caller's modifier is applied to both the outer box and the image card, and the banner
 * image's own click goes straight to onClick.
 */
@Composable
fun SubscribeOverlay(
    modifier: Modifier = Modifier,
    asset: Asset,
    onClick: ((Asset) -> Unit)? = null,
    onSubscribeClick: () -> Unit,
    userSubscriptionType: PackageType
) {
    Box(
        modifier = modifier.fillMaxSize()
    ) {
        asset.images.findImage(Image.Type.Banner).let { image ->
            ImageCard(
                modifier = modifier,
                image = image,
                onClick = { onClick?.invoke(asset) }
            )
        }

        // Computed once so the button's click handler and the lock icon below agree on whether the
        // asset is playable.
        val canPlay = userSubscriptionType.canPlay(asset.premiumContentType)

        // The label is picked in order: free content gives null and no button; paid content with a
        // free user gives subscribeToWatch, even if the content is also OSN or TOD; a paying user
        // gets watchOnOsnPlus or watchOnTod by content type; any other paid case gives null and no
        // button.
        val buttonContentRes = if (!asset.premiumContentType.isFree()) {
            when {
                userSubscriptionType.isFree() -> R.string.subscribeToWatch
                asset.premiumContentType.isOsn() -> R.string.watchOnOsnPlus
                asset.premiumContentType.isTod() -> R.string.watchOnTod
                else -> null
            }
        } else null

        // The button column is composed only when a label was chosen, and the 30dp spacer under
        // the button keeps it off the bottom edge.
        buttonContentRes?.let { buttonContentRes ->
            Column(
                modifier = Modifier.align(Alignment.BottomCenter)
            ) {
                // When the asset can't be played, the tap calls onSubscribeClick and then records
                // an AssetClickedEvent; when it can, the tap goes to onClick and nothing is
                // tracked.
                Button(
                    onClick = {
                        if (!canPlay) {
                            onSubscribeClick.invoke()
                            Tracker.getInstance().track(AssetClickedEvent(asset))
                        } else {
                            onClick?.invoke(asset)
                        }
                    },
                    shape = RoundedCornerShape(50),
                    colors = ButtonDefaults.buttonColors(
                        backgroundColor = PaletteLocal.current.alternativeBackgroundColor(),
                        contentColor = PaletteLocal.current.colorOnBackgroundColor(),
                        disabledBackgroundColor = PaletteLocal.current.colorOnBackgroundColor()
                            .copy(alpha = ContentAlpha.disabled)
                    ),
                ) {
                    Text(text = stringResource(buttonContentRes))
                }
                Spacer(modifier = Modifier.height(30.dp))
            }
        }

        // The large lock depends only on canPlay, so it can appear even when no button is shown,
        // for example for paid content of another type with a paying user.
        if (!canPlay)
            LockIcon(
                modifier = Modifier
                    .align(Alignment.BottomEnd)
                    .padding(20.dp),
                size = 40.dp,
                iconPadding = 2.dp
            )
    }
}

/**
 * Only the background colour is drawn, because the BoxWithConstraints content block has no
 * children.
 */
@Composable
fun Background(modifier: Modifier = Modifier) {
    BoxWithConstraints(
        modifier = modifier
            .fillMaxSize()
            .background(color = PaletteLocal.current.alternativeBackgroundColor())
    ) {
    }
}
