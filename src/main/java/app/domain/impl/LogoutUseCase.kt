package app.domain.impl

/**
 * Signs the user out.
 */
interface LogoutUseCase {
    suspend fun logoutUser(): Result<Unit>
}
