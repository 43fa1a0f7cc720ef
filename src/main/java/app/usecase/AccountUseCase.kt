/*
 * Exposes an AccountRepository as an AccountUseCaseApi and adds no behavior of its own.
 */
package app.usecase

import app.domain.impl.AccountUseCaseApi
import app.domain.repository.AccountRepository

class AccountUseCase(val accountRepository: AccountRepository) : AccountUseCaseApi
