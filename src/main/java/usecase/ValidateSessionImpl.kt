package usecase

import app.domain.impl.SessionStore
import app.domain.impl.UserSessionManagerImpl
import app.domain.repository.AccountRepository
import kotlinx.coroutines.flow.first

/**
 * Runs the session rule once for the current auth state: a signed-in user's token is refreshed
 * and, if that works, the muid is linked to the user; the session is saved in every case.
 */
class ValidateSessionImpl(
    private val accountRepository: AccountRepository,
    internal val sessionStore: SessionStore,
) {
    suspend operator fun invoke() {
        UserSessionManagerImpl(sessionStore).emit(accountRepository.getAuthState().first())
    }
}
