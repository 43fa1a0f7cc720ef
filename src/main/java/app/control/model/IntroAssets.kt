package app.control.model

/**
 * The intro video and audio files the configuration names for Android; empty when it names none.
 */
data class IntroAssets(
    val introFile: String,
    val introAudioFile: String,
)
