package app.domain.impl

import app.usecase.AccountUseCase
import tv.accedo.elevate.domain.model.muid.SessionResponse

/**
 * The session rule's steps for the main view model: refresh the token, link the muid, save the
 * session.
 */
class UserSessionUseCase(
    val accountUseCase: AccountUseCase,
    private val refreshToken: RefreshUserToken,
    override val userMuidUpdater: SourceContainer,
    private val saveSession: SaveUserSessionUseCase,
) : SessionStore {
    override suspend fun refreshUserToken(): Result<Boolean> = refreshToken()

    override suspend fun saveUserSession(): Result<SessionResponse> = saveSession()
}
