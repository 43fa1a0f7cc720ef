/*
 * Draws one row of the mini controller from the cast state: a weighted, clickable label area and a
 * playback button. Both clicks are handler objects built from the cast delegate, and the icon and
 * its tint come from the current player state. LocalContentColor is provided so the label defaults
 * to contentColor.
 */
package cast

import android.content.Context
import android.content.Intent
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.compose.material3.LocalContentColor
import castmodel.CastPlayerState
import castmodel.CastState
import kotlinx.coroutines.CoroutineScope
import tv.accedo.vdk.chromecast.CastDelegate
import tv.app1001.android.R

/**
 * The mini controller's row: the cast media's title, which opens the expanded controller, and a
 * play/pause button, tinted with the accent colour (the disabled colour while buffering).
 */
@Composable
internal fun MiniControllerContent(
    onLaunchCastExpandedView: (Intent) -> Unit,
    context: Context,
    castDelegate: CastDelegate,
    accentColor: Color,
    disabledColor: Color,
    cast: State<CastState>,
    contentColor: Color,
    scope: CoroutineScope,
) {
    // Read during composition, so a change of player state recomposes the row.
    val playerState = cast.value.media.playerState
    CompositionLocalProvider(LocalContentColor provides contentColor) {
        Row(modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp), verticalAlignment = Alignment.CenterVertically) {
            // weight(1f) gives the label all the width the button does not use, keeping the button
            // at the row's end.
            Box(
                modifier = Modifier
                    .weight(1f)
                    .clickable(onClick = OpenExpandedControllerAction(onLaunchCastExpandedView, context, castDelegate)),
            ) {
                CastStatusLabel(cast)
            }
            IconButton(
                onClick = TogglePlaybackClickHandler(scope, castDelegate),
            ) {
                // Only PLAYING shows the pause icon; every other state, buffering included, shows
                // play, and buffering changes only the tint, to disabledColor.
                Icon(
                    painter = painterResource(if (playerState == CastPlayerState.PLAYING) R.drawable.ic_pause else R.drawable.ic_play),
                    contentDescription = null,
                    tint = if (playerState == CastPlayerState.BUFFERING) disabledColor else accentColor,
                )
            }
        }
    }
}
