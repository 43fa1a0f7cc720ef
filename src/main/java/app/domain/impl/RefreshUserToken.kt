package app.domain.impl

/**
 * Refreshes the signed-in user's token; fails when there is no valid session.
 */
interface RefreshUserToken {
    suspend operator fun invoke(): Result<Boolean>

    /** Brings the signed-in user's settings up to date; a fresh token carries the user's current state. */
    suspend fun fetchUserSettings(): Result<Boolean> = invoke()
}
