package app.domain.impl

/**
 * Gets the DRM token of a partner's content.
 */
interface ContentTokenUseCase {
    suspend operator fun invoke(contentId: String, type: String): Result<String?>
}
