/*
 * Deletes the user account through AccountRepository.deleteUser and passes its Result back with
 * nothing done before or after.
 */
package app.usecase

import app.domain.impl.DeleteUserAccount
import app.domain.repository.AccountRepository

class DeleteUserAccountImpl(
    private val accountRepository: AccountRepository
) : DeleteUserAccount {
    override suspend operator fun invoke(): Result<Unit> {
        return accountRepository.deleteUser()
    }
}
