/*
 * Casts the video currently loaded in the player activity to a remote device, starting from the
 * local playback position, and closes the activity unless the cast succeeds. run picks the first
 * DASH source and builds Brightcove media info from the application's account id and policy key,
 * with no DRM configuration. It merges that with metadata from the view model's media, then passes
 * everything to the activity's cast delegate.
 */
package tv.accedo.elevate.feature.player.brightcove

import mediainfo.MediaInfoBuilder
import castmedia.MediaInfoFactory.toMediaInfo
import casting.CastResult
import com.brightcove.player.model.DeliveryType
import ui.toMediaMetadata
import timber.log.Timber

class CastSessionCoroutine(private val activity: PlayerActivity) {

    suspend fun run() {
        // With no current video or no DASH source, run returns without casting and without
        // finishing the activity.
        val source = activity.baseVideoView.currentVideo
            ?.sourceCollections
            ?.get(DeliveryType.DASH)
            ?.sources?.firstOrNull() ?: return

        val config = activity.viewModel.configProvider.getApplicationConfiguration()
        val cfg =
            MediaInfoBuilder.MediaInfoBuilderConfig(activity).apply {
                accountId = config.brightcoveAccountId
                policyKey = config.brightcovePolicyKey
                drmConfig = null
                packageName = activity.packageName
            }
        val mediaInfoBuilder =
            MediaInfoBuilder(
                cfg
            )
        val mediaInfo =
            toMediaInfo(
                activity.baseVideoView.currentVideo,
                source,
                activity.viewModel.media?.toMediaMetadata(activity.stringResourceProvider),
                mediaInfoBuilder.build(activity.baseVideoView.currentVideo)
            )
        val castResult = activity.castDelegate.cast(mediaInfo, activity.baseVideoView.currentPositionLong, true)

        Timber.d("VDKCastSession cast result $castResult")

        when (castResult) {
            CastResult.CastSuccess -> {
            }
            else                   -> activity.finish()
        }
    }
}
