package app.domain.impl

/**
 * Deletes the user's account here and on the middleware.
 */
interface DeleteUserAccount {
    suspend operator fun invoke(): Result<Unit>
}
