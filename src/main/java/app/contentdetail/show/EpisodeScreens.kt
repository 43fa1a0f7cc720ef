/*
 * Lays out the episode list on the show detail screen: EpisodeList shows either loading rows or
 * one EpisodeItem per episode, and each EpisodeItem puts an EpisodeCard thumbnail beside the title
 * and duration, with the description below. The play callback and the isEnabled flag are passed
 * unchanged from EpisodeList through EpisodeItem to EpisodeCard. A tap on the thumbnail image
 * calls the callback only when the flag is true. The lock icon drawn over a card does not change
 * whether the tap is passed on.
 */
package app.contentdetail.show

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.ContentAlpha
import androidx.compose.material.LocalContentAlpha
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.ui.components.AsyncImage
import app.ui.components.LockIcon
import app.ui.components.ProgressIndicator
import app.core.findImage
import app.theme.ThemeLocals
import app.theme.defaultPalette
import app.theme.progressBackgroundColor
import com.google.accompanist.placeholder.placeholder
import java.util.concurrent.TimeUnit
import tv.accedo.elevate.domain.model.Episode
import tv.accedo.elevate.domain.model.Image
import tv.accedo.elevate.domain.model.subscription.PackageType
import tv.accedo.elevate.domain.model.subscription.PremiumContentType
import tv.accedo.elevate.domain.model.subscription.canPlay
import tv.app1001.android.R

@Composable
fun EpisodeList(
    episodes: List<Episode>,
    isLoading: Boolean,
    isEnabled: Boolean,
    onClickEpisodePlay: (Episode) -> Unit,
    premiumContentType: PremiumContentType,
    userSubscriptionType: PackageType
) {
    // isLoading wins over the data: while it is true the episodes list is ignored, even if it is
    // not empty.
    if (isLoading) {
        // Five placeholder rows while the episodes are loading
        listOf(1, 2, 3, 4, 5).forEach { _ -> LoadingPlaceholder() }
    } else {
        // An empty list draws nothing, with no empty-state message.
        episodes.forEach { episode ->
            EpisodeItem(
                episode = episode,
                isEnabled = isEnabled,
                onClickPlay = onClickEpisodePlay,
                premiumContentType = premiumContentType,
                userSubscriptionType = userSubscriptionType
            )
        }
    }
}

@Composable
fun EpisodeCard(
    episode: Episode,
    isEnabled: Boolean,
    onClickPlay: (Episode) -> Unit
) {
    // A fixed 90 dp height at a 16:9 ratio gives a thumbnail 160 dp wide.
    Box(
        modifier = Modifier
            .height(90.dp)
            .aspectRatio(16f / 9f),
        contentAlignment = Alignment.BottomCenter
    ) {
        // The click handler sits on the image, which fills the whole box, so the entire thumbnail
        // is the tap target.
        AsyncImage(
            model = episode.images.findImage(Image.Type.BackdropClean).url,
            contentDescription = null,
            modifier = Modifier
                .matchParentSize()
                .clip(MaterialTheme.shapes.small)
                .clickable {
                    // When disabled, the image still receives the tap, but nothing is passed on.
                    if (isEnabled) {
                        onClickPlay(episode)
                    }
                })
        // A watchedProgress of 0 means nothing has been watched, so no bar is drawn.
        if (episode.watchedProgress > 0f) {
            val palette = ThemeLocals.PaletteLocal.current
            // The bar is inset 16 dp inside the 160x90 box and sits at the bottom because of the
            // Box's BottomCenter alignment. Its track colour comes from the palette's on-accent
            // colour.
            ProgressIndicator(
                progress = episode.watchedProgress,
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(16.dp)
                    .background(progressBackgroundColor(palette.colorOnAccentColor()), RoundedCornerShape(8.dp))
            )
        }
    }
}

@Composable
fun LoadingPlaceholder() {
    // The placeholder box is 52 dp high at 16:9, about 92 dp wide, which is smaller than the real
    // 90 dp-high card.
    Row(modifier = Modifier.padding(16.dp)) {
        val palette = ThemeLocals.PaletteLocal.current
        Box(
            Modifier
                .height(52.dp)
                .aspectRatio(16f / 9f)
                .placeholder(visible = true, color = palette.backgroundColor())
        )
        Column(modifier = Modifier
            .fillMaxWidth()
            .padding(12.dp)
            .weight(1f, fill = true)
            .align(Alignment.CenterVertically)) {
            // The sample strings only give the placeholder blocks their width, since the
            // placeholder modifier draws over the text.
            Text(
                text = "S.1 E.2",
                modifier = Modifier.placeholder(visible = true, color = defaultPalette.backgroundColor()),
                style = MaterialTheme.typography.subtitle1
            )
            Text(
                text = "34 Mins.",
                modifier = Modifier.placeholder(visible = true, color = defaultPalette.backgroundColor()),
                style = MaterialTheme.typography.subtitle1
            )
        }
    }
}

@Composable
fun EpisodeItem(
    episode: Episode,
    isEnabled: Boolean,
    onClickPlay: (Episode) -> Unit,
    premiumContentType : PremiumContentType,
    userSubscriptionType : PackageType
) {
    Row(
        modifier = Modifier
            .padding(horizontal = 16.dp)
            .padding(top = 16.dp),
        verticalAlignment = Alignment.Bottom
    ) {
        // Box stacks its children, so the lock icon is drawn over the card's top-start corner.
        Box {
            EpisodeCard(
                episode,
                isEnabled,
                onClickPlay = onClickPlay
            )
            // The lock is shown whenever canPlay returns false for the user's package and the
            // content type. Because premiumContentType is passed per list, every episode gets the
            // same result.
            if (!(userSubscriptionType canPlay  premiumContentType))  {
            LockIcon(
                modifier = Modifier.padding(horizontal = 4.dp, vertical = 8.dp)
            )
            }
        }
        Column(modifier = Modifier
            .wrapContentHeight()
            .padding(horizontal = 12.dp)) {
            Text(
                text = episode.title, style = MaterialTheme.typography.body1
            )
            // toMinutes truncates, so 150000 ms gives 2 minutes. Anything under 60000 ms gives 0,
            // and the line is then hidden.
            val minutes = TimeUnit.MILLISECONDS.toMinutes(episode.duration)
            if (minutes > 0) {
                // Medium content alpha dims the duration line relative to the title.
                CompositionLocalProvider(LocalContentAlpha provides ContentAlpha.medium) {
                    Text(
                        text = stringResource(R.string.minutes, minutes.toString()),
                        style = MaterialTheme.typography.body2
                    )
                }
            }
        }
    }
    // The description and spacer are emitted after the Row into the caller's layout. EpisodeItem
    // therefore relies on a column-like parent to stack them under the row.
    Text(
        text = episode.description,
        modifier = Modifier.padding(horizontal = 16.dp),
        maxLines = 5,
        style = MaterialTheme.typography.body2
    )
    Spacer(modifier = Modifier.height(16.dp))
}
