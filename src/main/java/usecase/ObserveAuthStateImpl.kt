package usecase

import app.domain.repository.AccountRepository
import kotlinx.coroutines.flow.Flow
import tv.accedo.elevate.domain.model.AuthState

/**
 * Gives the user's auth state as it changes (signed in or anonymous).
 */
class ObserveAuthStateImpl(private val accountRepository: AccountRepository) {
    operator fun invoke(): Flow<AuthState> = accountRepository.getAuthState()
}
