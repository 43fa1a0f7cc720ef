/*
 * Builds the player's Compose overlays: an ad bar with play/pause, mute, a progress slider, a
 * countdown and an ad count; a skip-intro button and a next-episode countdown stacked in a
 * full-size box; and a media control bar that hosts a BrightcoveSeekBar view passed in by the
 * caller. Each composable reads one PlayerViewState and reports taps through callbacks, so apart
 * from the ad timer kept by remember they hold no playback state. Every overlay except the ad bar
 * appears and disappears through PlayerControlsVisibilityAnimation. The skip-intro and
 * next-episode overlays rise by 84.dp while mediaControlVisibility is true so they clear the
 * control bar. The flags decide which layer shows: SeekOverlay and MediaControls stay hidden while
 * adPlaying is true, and AdOverlay draws nothing unless isTrailer is true.
 */
package app.player

import android.view.ViewGroup
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.animation.core.animateDpAsState
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.slideInVertically
import androidx.compose.animation.slideOutVertically
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.IconButton
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Slider
import androidx.compose.material.SliderDefaults
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.ExperimentalTextApi
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.LineHeightStyle
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import app.ui.components.SkipIntroText
import com.brightcove.player.view.BrightcoveSeekBar
import tv.app1001.android.R

@Composable
fun AdOverlay(
    modifier: Modifier = Modifier,
    playerViewState: PlayerViewState,
    onPlayPause: () -> Unit,
    onMute: () -> Unit
) {
    // Returns before any remember call, so the ad timer state is created only once isTrailer is
    // true and is dropped again when it turns false.
    if (!playerViewState.isTrailer) return
    var adSeekbarCurrentValue by remember { mutableStateOf<Float>(0.0f) }
    // Only a count above one picks the plural label, so a totalAds of 0 or 1 gets the singular
    // one.
    val adsCnt = if (playerViewState.totalAds > 1) {
        stringResource(R.string.Ads)
    } else {
        stringResource(R.string.ad)
    }
    // Remaining ad time, formatted as "00 : ss"
    val adTimer by remember(playerViewState.currentAdPosition) {
        // The position is divided by 1000 to match adDuration's scale before subtracting; for
        // example adDuration 30 and currentAdPosition 25000 give 5, shown as "00 : 05", while 12
        // gives "00 : 12". Because remember is keyed only on currentAdPosition, a change in
        // adDuration alone leaves the text as it was.
        val time =
            (playerViewState.adDuration - (playerViewState.currentAdPosition / 1000)).toInt()
        mutableStateOf(
            buildString {
                append("00 : ")
                if (time < 10) {
                    append("0")
                }
                append(time)
            }
        )
    }

    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(10.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // In the Column this weighted spacer takes whatever height is left, which pushes the ad
        // controls to the bottom.
        Spacer(modifier = Modifier.weight(1f))
        Row(
            modifier = modifier,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The icon follows adPlaying, so it shows pause during playback and play while paused.
            // The tap goes straight to onPlayPause, and the next state arrives through
            // playerViewState.
            Button(
                onClick = { onPlayPause() },
                modifier = Modifier.size(50.dp),
                elevation = ButtonDefaults.elevation(defaultElevation = 0.dp),
                colors = ButtonDefaults.buttonColors(backgroundColor = Color.Transparent)
            ) {
                if (playerViewState.adPlaying) {
                    Image(
                        painter = painterResource(R.drawable.ic_pause),
                        contentDescription = null
                    )
                } else {
                    Image(painter = painterResource(R.drawable.ic_play), contentDescription = null)
                }
            }
            // The icon reflects adMute. Toggling is left to onMute, and the new value comes back
            // in the next state.
            Button(
                onClick = { onMute() },
                modifier = Modifier.size(50.dp),
                elevation = ButtonDefaults.elevation(defaultElevation = 0.dp),
                colors = ButtonDefaults.buttonColors(backgroundColor = Color.Transparent)
            ) {
                if (playerViewState.adMute) {
                    Image(
                        painter = painterResource(R.drawable.ic_vol_mute),
                        contentDescription = null
                    )
                } else {
                    Image(
                        painter = painterResource(R.drawable.ic_vol_unmute),
                        contentDescription = null
                    )
                }
            }
            // The thumb position is recalculated from currentAdPosition at each recomposition, on
            // the same 0..adDuration scale as the timer, so it moves along as the ad plays.
            Slider(
                value = (playerViewState.currentAdPosition / 1000).toFloat(),
                onValueChange = {
                    adSeekbarCurrentValue = it
                },
                modifier = Modifier
                    .padding(8.dp)
                    .weight(1f),
                valueRange = 0.0f..playerViewState.adDuration.toFloat(),
                steps = 0,
                colors = SliderDefaults.colors(
                    thumbColor = MaterialTheme.colors.primary,
                    activeTrackColor = MaterialTheme.colors.primary,
                    inactiveTrackColor = MaterialTheme.colors.onPrimary
                )
            )
            Text(
                text = adTimer,
                modifier = Modifier.padding(8.dp),
                color = MaterialTheme.colors.onPrimary
            )
            // Reads as the current ad number over the total, followed by the singular or plural
            // label chosen above, for example 2 / 3 and the plural label.
            Text(
                text = "${playerViewState.currentAdNumber} / ${playerViewState.totalAds} $adsCnt",
                modifier = Modifier.padding(8.dp),
                color = MaterialTheme.colors.onPrimary
            )
        }
    }
}

@Composable
fun SeekOverlay(
    modifier: Modifier = Modifier,
    playerViewState: PlayerViewState,
    onSeek: (Long) -> Unit,
) {
    // No skip-intro or next-episode overlay is drawn during an ad.
    if (playerViewState.adPlaying) return
    // Both overlays are placed in the same full-size Box and get the same modifier, so the
    // caller's modifier decides where each one sits.
    Box(
        modifier = Modifier
            .fillMaxSize(), content = {
            SkipIntroButton(
                playerViewState = playerViewState,
                modifier = modifier,
                onClick = { onSeek(playerViewState.introEndTimeMs) }
            )
            NextEpisodeOverlay(playerViewState = playerViewState, modifier = modifier)
        }
    )
}

@OptIn(ExperimentalTextApi::class)
@Composable
fun NextEpisodeOverlay(
    playerViewState: PlayerViewState,
    modifier: Modifier = Modifier
) {
    // Moves the overlay above the player controls while they are shown
    val bottomPadding by animateDpAsState(
        targetValue = if (playerViewState.mediaControlVisibility) 84.dp else 0.dp,
        label = ""
    )
    // The countdown shows only when its flag is set outside trailers. Padding is applied before
    // AnimatedVisibility, so the slide happens inside that padded area.
    PlayerControlsVisibilityAnimation(
        visible = playerViewState.nextEpisodeCounterVisibility && !playerViewState.isTrailer,
        modifier = modifier
            .padding(20.dp)
            .padding(bottom = bottomPadding)
    ) {
        // Clipping and a background with the same 10.dp rounded shape, plus a matching border,
        // give the box rounded corners on a black fill.
        Row(
            modifier = modifier
                .clip(RoundedCornerShape(10.dp))
                .background(Color.Black, RoundedCornerShape(10.dp))
                .border(1.dp, MaterialTheme.colors.primary, RoundedCornerShape(10.dp)),
            verticalAlignment = Alignment.CenterVertically
        ) {
            Row(
                modifier = Modifier.padding(horizontal = 10.dp, vertical = 5.dp),
                horizontalArrangement = Arrangement.spacedBy(8.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                Text(
                    text = stringResource(R.string.next_episode_in),
                    modifier = Modifier,
                    color = MaterialTheme.colors.primary,
                    fontWeight = FontWeight.Bold,
                    textAlign = TextAlign.Center,
                    style = MaterialTheme.typography.button
                )
                // A 24.dp circle, outlined in the primary colour, that frames the seconds counter.
                Box(
                    modifier = Modifier
                        .clip(CircleShape)
                        .size(24.dp)
                        .border(1.dp, MaterialTheme.colors.primary, CircleShape),
                    contentAlignment = Alignment.Center
                ) {
                    // Shows timeRemainingForNextEpisodeSec as plain digits. The centred
                    // LineHeightStyle with no trimming keeps the digits vertically centred inside
                    // the circle.
                    Text(
                        text = playerViewState.timeRemainingForNextEpisodeSec.toString(),
                        modifier = Modifier,
                        color = MaterialTheme.colors.primary,
                        fontWeight = FontWeight.Bold,
                        textAlign = TextAlign.Center,
                        style = MaterialTheme.typography.button.copy(
                            lineHeightStyle = LineHeightStyle(
                                alignment = LineHeightStyle.Alignment.Center,
                                trim = LineHeightStyle.Trim.None
                            )
                        )
                    )
                }
            }
        }
    }
}

/**
 * Wraps content in AnimatedVisibility. The offset lambdas receive the content's full height, so
 * the content enters from one full height below its place and leaves the same way.
 */
@Composable
fun PlayerControlsVisibilityAnimation(
    visible: Boolean,
    modifier: Modifier = Modifier,
    content: @Composable AnimatedVisibilityScope.() -> Unit
) {
    // Slides in from and out to the bottom edge while fading
    AnimatedVisibility(
        visible = visible,
        modifier = modifier,
        enter = slideInVertically(initialOffsetY = { it }) + fadeIn(),
        exit = slideOutVertically(targetOffsetY = { it }) + fadeOut(),
        content = content
    )
}

@Composable
fun SkipIntroButton(
    playerViewState: PlayerViewState,
    modifier: Modifier = Modifier,
    onClick: () -> Unit,
) {
    // Uses the same 84.dp lift as NextEpisodeOverlay, so both overlays rise and fall together when
    // the control bar shows or hides.
    val bottomPadding by animateDpAsState(
        targetValue = if (playerViewState.mediaControlVisibility) 84.dp else 0.dp,
        label = ""
    )
    // Hidden during trailers even when skipIntroButtonVisibility is set. SeekOverlay passes an
    // onClick that seeks to introEndTimeMs.
    PlayerControlsVisibilityAnimation(
        visible = playerViewState.skipIntroButtonVisibility && !playerViewState.isTrailer,
        modifier = modifier
            .padding(20.dp)
            .padding(bottom = bottomPadding)
    ) {
        SkipIntroText(
            text = stringResource(R.string.skipIntroText),
            modifier = Modifier,
            onClick = { onClick() },
        )
    }
}

@Composable
fun MediaControls(
    modifier: Modifier = Modifier,
    playerViewState: PlayerViewState,
    mediaControlViewState: MediaControlViewState,
    playPauseIcon: Int,
    seekBar: BrightcoveSeekBar,
    onRewind: () -> Unit,
    onPlayPause: () -> Unit,
    onFastForward: () -> Unit,
    onCaptions: () -> Unit
) {
    // An ad has its own controls in AdOverlay.
    PlayerControlsVisibilityAnimation(
        visible = playerViewState.mediaControlVisibility && !playerViewState.adPlaying,
        modifier = modifier
    ) {
        // At most 84.dp high, the lift of SkipIntroButton and NextEpisodeOverlay above it.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .background(Color.Black.copy(alpha = 0.6f))
                .padding(10.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The rewind, play/pause and forward buttons only call their lambdas; they hold no
            // state themselves.
            ControlButton(R.drawable.ic_rewind, "Rewind", onRewind)
            // The icon shows what a press does, as PlayPauseToggler sets it.
            ControlButton(
                playPauseIcon,
                if (playPauseIcon == R.drawable.ic_pause) "Pause" else "Play",
                onPlayPause
            )
            ControlButton(R.drawable.ic_forward, "Forward", onFastForward)
            // Shows the preformatted progress string, while the seek bar below uses progressLong.
            Text(
                text = mediaControlViewState.progress,
                modifier = Modifier.padding(8.dp),
                color = MaterialTheme.colors.onPrimary
            )
            // The controller's seek bar is one view for the screen: each time the controls show it
            // leaves the holder it had before.
            AndroidView(
                factory = { seekBar.apply { (parent as? ViewGroup)?.removeView(this) } },
                modifier = Modifier.weight(1f),
                update = {
                    it.max = mediaControlViewState.durationLong.toInt()
                    // While dragged the thumb stays under the finger, not at the playhead.
                    if (!it.isPressed) it.progress = mediaControlViewState.progressLong.toInt()
                }
            )
            // Shows the preformatted duration string, while the seek bar uses durationLong for its
            // max.
            Text(
                text = mediaControlViewState.duration,
                modifier = Modifier.padding(8.dp),
                color = MaterialTheme.colors.onPrimary
            )
            // Only this label comes from a string resource; the other buttons pass fixed English
            // descriptions.
            ControlButton(R.drawable.ic_subtitles, stringResource(R.string.subtitles), onCaptions)
        }
    }
}

/**
 * Draws a 50.dp icon button whose description serves as the image's accessibility label.
 */
@Composable
private fun ControlButton(icon: Int, description: String, onClick: () -> Unit) {
    IconButton(onClick = onClick, modifier = Modifier.size(50.dp)) {
        Image(painter = painterResource(icon), contentDescription = description)
    }
}
