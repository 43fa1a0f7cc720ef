/*
 * Receives the result of a Brightcove catalog lookup for a media item and hands a playable video
 * to the Chromecast delegate. On error, it sets the screen state and logs the catalog errors. On a
 * video, it takes the first DASH source, records the media as current on the view model, and
 * launches CastMediaAction in the activity's lifecycle scope. CastMediaAction builds cast media
 * info from the video, the source, the media's metadata and the builder's output, then starts
 * casting.
 */
package app.viewmodel

import androidx.lifecycle.lifecycleScope
import com.brightcove.player.edge.CatalogError
import com.brightcove.player.edge.VideoListener
import com.brightcove.player.model.DeliveryType
import com.brightcove.player.model.Source
import com.brightcove.player.model.Video
import castmedia.MediaInfoFactory.toMediaInfo
import kotlinx.coroutines.launch
import mediainfo.MediaInfoBuilder
import timber.log.Timber
import tv.accedo.elevate.app.ElevateActivity
import tv.accedo.elevate.domain.model.Media
import tv.accedo.vdk.chromecast.CastDelegate
import app.player.ScreenState
import ui.toMediaMetadata

class CastVideoListener(
    val activity: ElevateActivity,
    val media: Media,
    val castDelegate: CastDelegate,
    jsonBuilder: MediaInfoBuilder
) : VideoListener() {
    val jsonBuilder: MediaInfoBuilder = jsonBuilder

    override fun onError(errors: MutableList<CatalogError>) {
        // One CLIENT_GEO subcode is enough: a list with one CLIENT_GEO error and one other error
        // still counts as geo-locked.
        val isGeoLocked = errors.any { it.catalogErrorSubcode == "CLIENT_GEO" }
        if (isGeoLocked) {
            activity.viewModel.setAppState(ScreenState.Loading.INSTANCE)
        } else {
            activity.viewModel.setAppState(ScreenState.Ready.INSTANCE)
        }
        // Timber.tag applies only to the next log call, so this tag goes with the error logged on
        // the following line.
        Timber.tag("brightcove_error")
        Timber.e(errors.toString())
    }

    override fun onVideo(video: Video?) {
        if (video == null) return
        // Only DASH sources are used. A video with no DASH collection, or with an empty one,
        // returns without casting and without changing the current media.
        val source = video.sourceCollections[DeliveryType.DASH]?.sources?.firstOrNull() ?: return
        // The current media is set before the coroutine starts, so it is updated even if building
        // the media info or casting fails later.
        activity.viewModel.currentMedia = media
        // lifecycleScope cancels the cast work if the activity is destroyed before it finishes.
        activity.lifecycleScope.launch {
            CastMediaAction(castDelegate, video, source, media, activity, jsonBuilder).run()
        }
    }

    class CastMediaAction(
        val delegate: CastDelegate,
        val video: Video,
        val source: Source,
        val media: Media,
        val activity: ElevateActivity,
        val builder: MediaInfoBuilder
    ) {
        suspend fun run() {
            val resourceProvider = activity.stringResourceProvider
            val mediaInfo = toMediaInfo(
                video,
                source,
                media.toMediaMetadata(resourceProvider),
                builder.build(video)
            )
            // Playback on the cast device starts at the media's watchedPosition.
            delegate.cast(mediaInfo, media.watchedPosition, true)
        }
    }
}
