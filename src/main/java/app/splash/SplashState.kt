package app.splash

/**
 * What the splash screen shows while the app starts: the progress of loading its control assets.
 */
data class SplashState(
    val progress: Int,
)
