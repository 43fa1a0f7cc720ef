package app.domain.impl

/**
 * Refreshes the signed-in user's token; fails when there is no valid session.
 */
interface RefreshUserToken {
    suspend operator fun invoke(): Result<Boolean>
}
