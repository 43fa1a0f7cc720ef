/*
 * Turns Brightcove catalog callbacks into PlaybackState updates on the view model's videoState,
 * using connectivity and live-content flags to choose the state after an error or a missing video.
 */
package tv.accedo.elevate.feature.player.brightcove

import com.brightcove.player.edge.CatalogError
import com.brightcove.player.edge.VideoListener
import com.brightcove.player.model.Video
import connectivity.ConnectionState
import timber.log.Timber
import tv.accedo.elevate.feature.player.brightcove.PlaybackState.GeoBlockedState
import tv.accedo.elevate.feature.player.brightcove.PlaybackState.IdleState
import tv.accedo.elevate.feature.player.brightcove.PlaybackState.LoadingState
import tv.accedo.elevate.feature.player.brightcove.PlaybackState.RetryState

class VideoEventListener(private val viewModel: BrightcoveViewModel) : VideoListener() {

    override fun onError(errors: List<CatalogError>) {
        Timber.tag("brightcove_error")
        Timber.e(errors.toString())
        // Checked first, so any geo-restriction subcode wins over connectivity; otherwise a loaded
        // connection gives IdleState, a ready connection on live content gives RetryState, and
        // anything else gives LoadingState.
        if (errors.any { it.catalogErrorSubcode == "CLIENT_GEO" }) {
            viewModel.videoState.value = GeoBlockedState
        } else if (viewModel.connectivityManager.connectionState() == ConnectionState.LoadedState) {
            viewModel.videoState.value = IdleState
        } else if (viewModel.connectivityManager.connectionState() is ConnectionState.ReadyState
            && viewModel.playerState.value.isLiveContent) {
            viewModel.videoState.value = RetryState
        } else viewModel.videoState.value = LoadingState
    }

    override fun onVideo(video: Video?) {
        // A non-null video sets whatever setUpAnalytics returns; a null video falls back to
        // IdleState or LoadingState depending on the connection state.
        viewModel.videoState.value = video?.run { viewModel.setUpAnalytics(this) } ?: if(viewModel.connectivityManager.connectionState() == ConnectionState.LoadedState) IdleState else LoadingState
    }

}
