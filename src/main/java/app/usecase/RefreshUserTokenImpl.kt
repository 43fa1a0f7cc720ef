package app.usecase

import app.domain.impl.RefreshUserToken
import app.domain.repository.AccountRepository

class RefreshUserTokenImpl(
    private val accountRepository: AccountRepository
) : RefreshUserToken {
    /**
     * Fails when no token comes back (nobody signed in, or the session expired), with no retry here.
     */
    override suspend operator fun invoke(): Result<Boolean> {
        return runCatching { check(accountRepository.getFirebaseToken()) { "No valid session" } }.map { true }
    }
}
