package tv.accedo.elevate.service.login.model

import kotlinx.serialization.Serializable

/**
 * A video's playhead as the middleware keeps it (GET /brightcove/xdr/playheads/{id}): the video, its
 * name and the position reached, in milliseconds.
 */
@Serializable
data class MwBCOVVideo(val id: String, val name: String = "", val position: Long = 0)
