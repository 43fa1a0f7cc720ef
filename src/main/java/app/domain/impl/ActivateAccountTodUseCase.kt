package app.domain.impl

/**
 * Activates the user's TOD account through the middleware.
 */
interface ActivateAccountTodUseCase {
    suspend fun activateAccountTod(): Result<Boolean>
}
