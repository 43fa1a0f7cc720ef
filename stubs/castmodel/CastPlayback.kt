// Stand-in for the vendor cast SDK's playback state of the cast session.
package castmodel

/** What the cast device plays: the media, its player state and its position and duration in ms. */
data class CastPlayback(
    val media: CastMedia = CastMedia.Empty,
    val status: CastPlayerState = CastPlayerState.UNKNOWN,
    val position: Long = 0,
    val duration: Long = 0,
)
