// Stand-in for the vendor cast SDK's MediaInfo factory: a catalog video's source as cast media.
package castmedia

import com.brightcove.player.model.Source
import com.brightcove.player.model.Video
import com.google.android.gms.cast.MediaInfo
import com.google.android.gms.cast.MediaMetadata
import org.json.JSONObject

/** Turns a catalog video and one of its sources into the media a cast session plays. */
object MediaInfoFactory {
    fun toMediaInfo(video: Video?, source: Source, metadata: MediaMetadata?, customData: JSONObject?): MediaInfo =
        MediaInfo(source.url, "application/dash+xml", video?.durationLong ?: -1L, metadata, customData)
}
