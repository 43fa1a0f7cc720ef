package analytics

import java.util.concurrent.TimeUnit
import tv.accedo.elevate.domain.model.MediaAsset

/**
 * The analytics properties of a played asset: its id, title, duration in seconds and the media it
 * plays (playbackUrl). The player adds its own keys to these.
 */
fun buildMetaDataForAnalytics(asset: MediaAsset): Map<String, String> = linkedMapOf(
    "contentId" to asset.id,
    "title" to asset.title,
    "duration" to TimeUnit.MILLISECONDS.toSeconds(asset.duration).toString(),
    "playbackUrl" to asset.media,
)
