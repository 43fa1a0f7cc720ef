// Stand-in for the vendor cast SDK's cast state (session connection and media).
package castmodel

/** The cast session's connection and the media it plays. */
data class CastState(
    val connectionState: CastConnectionState = CastConnectionState.NOT_CONNECTED,
    val media: CastMedia = CastMedia(),
    val playback: CastPlayback = CastPlayback(),
    val session: CastSessionState? = null,
) {
    /** The connection state under the name the main screen reads. */
    val status: CastConnectionState get() = connectionState

    /** The connection state under the name the media event collector reads. */
    val connectionStatus: CastConnectionState get() = connectionState
}
