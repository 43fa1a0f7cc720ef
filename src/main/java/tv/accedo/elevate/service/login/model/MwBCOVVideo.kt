package tv.accedo.elevate.service.login.model

import kotlinx.serialization.Serializable

/**
 * A video's playhead as the middleware keeps it (GET /brightcove/xdr/playheads/{id}).
 */
@Serializable
data class MwBCOVVideo(val id: String)
