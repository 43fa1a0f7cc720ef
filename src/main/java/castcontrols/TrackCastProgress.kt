package castcontrols

import com.google.android.gms.cast.framework.CastContext
import com.google.android.gms.cast.framework.media.RemoteMediaClient
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext
import tv.accedo.elevate.app.ui.cast.AlsharCastExpandedViewModel

/**
 * Follows the current cast session's media progress into [viewModel] until the job is cancelled,
 * as the expanded controls' own listener does while they are shown.
 */
suspend fun trackCastProgress(viewModel: AlsharCastExpandedViewModel): Nothing = withContext(Dispatchers.Main) {
    // The cast framework is called on the main thread only.
    val client = CastContext.getSharedInstance()?.sessionManager?.currentCastSession?.remoteMediaClient
    val listener = RemoteMediaClient.ProgressListener { progressMs, durationMs ->
        viewModel.progressState.update { CastProgress(progressMs, durationMs) }
    }
    client?.addProgressListener(listener, 1000)
    suspendCancellableCoroutine { continuation -> continuation.invokeOnCancellation { client?.removeProgressListener(listener) } }
}
