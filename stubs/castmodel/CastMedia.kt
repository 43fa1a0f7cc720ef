// Stand-in for the vendor cast SDK's state of the cast media.
package castmodel

/** The media on the cast device: its player state and metadata. */
data class CastMedia(
    val playerState: CastPlayerState = CastPlayerState.UNKNOWN,
    val metadata: CastMetadata = CastMetadata(),
) {
    companion object {
        /** No media on the cast device. */
        val Empty = CastMedia()
    }
}
