// Stand-in for the vendor cast SDK's MediaInfoBuilder: it builds the custom data the cast receiver
// needs to play a catalog video (account, policy key, application and video id).
package mediainfo

import android.content.Context
import com.brightcove.player.model.Video
import org.json.JSONObject

/** Builds the cast receiver's custom data for a video from the player account it is set up with. */
class MediaInfoBuilder(private val config: MediaInfoBuilderConfig) {

    /** The player account and application the receiver plays from. */
    class MediaInfoBuilderConfig(val context: Context) {
        var accountId: String = ""
        var policyKey: String = ""
        var mediaServiceUrl: String? = null
        var applicationId: String = ""
        var packageName: String = ""
        var drmConfig: Any? = null
    }

    /** The custom data the receiver reads for [video]. */
    fun build(video: Video?): JSONObject = JSONObject()
        .put("accountId", config.accountId)
        .put("policyKey", config.policyKey)
        .put("applicationId", config.applicationId.ifEmpty { config.packageName })
        .put("videoId", video?.id)
}
