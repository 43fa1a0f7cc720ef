// Stand-in for the vendor cast SDK's cast state (session connection and media).
package castmodel

/** The cast session's connection and the media it plays. */
data class CastState(
    val connectionState: CastConnectionState = CastConnectionState.NOT_CONNECTED,
    val media: CastMedia = CastMedia(),
)
