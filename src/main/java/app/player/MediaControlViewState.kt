/*
 * Holds duration and progress both as display text and as raw numbers.
 */
package app.player

data class MediaControlViewState(
    val duration: String = "",
    val progress: String = "",
    val durationLong: Long = 0,
    val progressLong: Long = 0
)
