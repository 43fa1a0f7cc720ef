package app.domain.impl

import tv.accedo.elevate.domain.model.muid.SessionResponse

/**
 * What the session rule runs: the token refresh, the muid link and the session save.
 */
interface SessionStore {
    val userMuidUpdater: SourceContainer

    suspend fun refreshUserToken(): Result<Boolean>

    suspend fun saveUserSession(): Result<SessionResponse>
}
