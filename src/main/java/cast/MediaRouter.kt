/*
 * Holds the cast UI for Compose: a media route button wrapped as an Android view, and a mini
 * controller that follows the delegate's cast state. The factory builds the button view, and the
 * binder receives it on each update. The mini controller collects castState with the lifecycle and
 * decides its visibility from the connection and player state. It then passes the state, colors,
 * context and a composition-scoped coroutine scope down to MiniControllerContent.
 */
package cast

import android.content.Intent
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Surface
import androidx.compose.material.contentColorFor
import androidx.compose.runtime.Composable
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import castmodel.CastConnectionState
import tv.accedo.vdk.chromecast.CastDelegate

/**
 * Padding comes before size, so the button itself is 36dp square and its whole slot is 68dp wide
 * (16 + 36 + 16).
 */
@Composable
fun MediaRouteButton(modifier: Modifier = Modifier) = AndroidView(
    factory = MediaRouteButtonFactory,
    modifier = modifier
        .padding(start = 16.dp, end = 16.dp)
        .size(36.dp),
    update = MediaRouteButtonBinder,
)

@Composable
internal fun MiniControllerView(
    modifier: Modifier = Modifier,
    containerColor: Color = MaterialTheme.colors.surface,
    contentColor: Color = contentColorFor(containerColor),
    accentColor: Color = MaterialTheme.colors.onSurface,
    disabledColor: Color = accentColor.copy(alpha = .24f),
    castDelegate: CastDelegate,
    onLaunchCastExpandedView: (Intent) -> Unit,
) {
    val context = LocalContext.current
    val scope = rememberCoroutineScope()
    // Collection stops while the lifecycle is below STARTED, so the controller does not react to
    // cast updates in the background.
    val cast = castDelegate.castState.collectAsStateWithLifecycle()

    // The controller stays hidden while the player is in one of its first two states.
    val playerStateOrdinal = cast.value.media.playerState.ordinal
    val isIdle = playerStateOrdinal == 0 || playerStateOrdinal == 1

    // The controller is visible only when the session is CONNECTED and the player state ordinal is
    // 2 or higher; a change in either animates it in or out.
    AnimatedVisibility(
        visible = !isIdle && cast.value.connectionState == CastConnectionState.CONNECTED,
    ) {
        Surface(
            modifier = modifier,
            color = containerColor,
            contentColor = contentColor,
            elevation = 4.dp,
        ) {
            MiniControllerContent(
                onLaunchCastExpandedView = onLaunchCastExpandedView,
                context = context,
                castDelegate = castDelegate,
                accentColor = accentColor,
                disabledColor = disabledColor,
                cast = cast,
                contentColor = contentColor,
                scope = scope,
            )
        }
    }
}
