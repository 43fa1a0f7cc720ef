/*
 * Implements GetUser over an account repository, adding no members of its own.
 */
package app.usecase

import app.domain.impl.GetUser
import app.domain.repository.AccountRepository

internal class GetUserImpl(
    private val accountRepository: AccountRepository
) : GetUser
