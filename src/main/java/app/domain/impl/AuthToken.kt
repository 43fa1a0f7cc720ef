package app.domain.impl

/**
 * Gets the ISP partner's token from its auto-login page.
 */
interface AuthToken {
    suspend fun getAuthToken(userId: String): Result<String>

    suspend operator fun invoke(userId: String): Result<String> = getAuthToken(userId)
}
