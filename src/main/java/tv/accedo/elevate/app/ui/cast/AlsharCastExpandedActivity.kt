/*
 * Feeds cast playback progress into the view model. While the activity is resumed, the remote
 * media client reports progress through onProgressUpdated about every 1000 ms. On pause, the
 * listener is detached and trackCastProgress runs in the view model's own scope instead.
 */
package tv.accedo.elevate.app.ui.cast

import androidx.activity.viewModels
import castcontrols.CastProgress
import castcontrols.trackCastProgress
import com.google.android.gms.cast.framework.media.RemoteMediaClient
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class AlsharCastExpandedActivity : InjectableCastExpandedActivity(), RemoteMediaClient.ProgressListener {

    private val viewModel: AlsharCastExpandedViewModel by viewModels()

    override fun onPause() {
        super.onPause()

        viewModel.run {
            // cancel any previous job before launching a new one
            progressJob?.cancel()
            progressJob = scope.launch {
                trackCastProgress(this@run)
            }
        }

        // remoteMediaClient is null without a cast session, in which case nothing is detached.
        uiMediaController.remoteMediaClient?.removeProgressListener(this)
    }

    override fun onProgressUpdated(progressMs: Long, durationMs: Long) {
        viewModel.progressState.update {
            CastProgress(progressMs, durationMs)
        }
    }

    override fun onResume() {
        super.onResume()
        uiMediaController.remoteMediaClient?.addProgressListener(this, 1000)
    }

}
