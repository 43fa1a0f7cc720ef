/*
 * Implements GetAccount over an account repository, adding no members of its own.
 */
package app.usecase

import app.domain.impl.GetAccount
import app.domain.repository.AccountRepository

class GetAccountImpl(
    private val accountRepository: AccountRepository
) : GetAccount
