package app.usecase

import app.domain.impl.RefreshUserToken
import app.repository.AccountRepository

class RefreshUserTokenImpl(
    private val accountRepository: AccountRepository
) : RefreshUserToken {
    /**
     * Returns the account repository's Result unchanged, with no retry here.
     */
    override suspend operator fun invoke(): Result<Boolean> {
        return accountRepository.refreshUserToken()
    }
}
