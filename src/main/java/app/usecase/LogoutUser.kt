/*
 * Implements LogoutUseCase by delegating logoutUser to AccountRepository.logout and returning that
 * call's result.
 */
package app.usecase

import app.domain.impl.LogoutUseCase
import app.domain.repository.AccountRepository

class LogoutUser(private val accountRepository: AccountRepository) : LogoutUseCase {
    override suspend fun logoutUser() = accountRepository.logout()
}
