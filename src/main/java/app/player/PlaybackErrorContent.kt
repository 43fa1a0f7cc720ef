package app.player

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import app.error.showErrorDialog
import tv.accedo.elevate.feature.player.brightcove.PlaybackState
import tv.app1001.android.R

/**
 * The app's error page over the player for a video it cannot play, in the words the app uses
 * elsewhere: blocked in the viewer's region, failed, failed but worth a retry ([onRetry] fetches
 * the video again), or gone idle. Other states show nothing.
 */
@Composable
fun PlaybackErrorContent(state: PlaybackState, onRetry: () -> Unit) {
    when (state) {
        PlaybackState.GeoBlockedState -> showErrorDialog(
            icon = R.drawable.location_off,
            description = stringResource(R.string.geoblockContentErrorDescription),
        )
        PlaybackState.FailedState -> showErrorDialog(
            title = stringResource(R.string.genericErrorTitle),
            description = stringResource(R.string.genericErrorDescription),
        )
        PlaybackState.RetryState -> showErrorDialog(
            title = stringResource(R.string.genericErrorTitle),
            description = stringResource(R.string.genericErrorDescription),
            buttonLabel = stringResource(R.string.retry),
            buttonAction = onRetry,
        )
        PlaybackState.IdleState -> showErrorDialog(description = stringResource(R.string.videoPlayerContentUnavailable))
        else -> Unit
    }
}
