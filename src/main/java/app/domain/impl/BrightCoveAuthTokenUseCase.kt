package app.domain.impl

/**
 * Gets the token that lets the player load a video.
 */
interface BrightCoveAuthTokenUseCase {
    suspend fun getAuthContentToken(videoId: String): Result<String?>
}
