package app.domain.impl

/**
 * Activates the user's OSN account through the middleware.
 */
interface ActivateAccountOsnUseCase {
    suspend fun activateAccountOsn(): Result<Boolean>
}
