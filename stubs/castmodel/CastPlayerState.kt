// Stand-in for the vendor cast SDK's player state of the cast media (the first two are idle ones).
package castmodel

/** The state of the media on the cast device. */
enum class CastPlayerState {
    UNKNOWN,
    IDLE,
    BUFFERING,
    PLAYING,
    PAUSED,
}
