/*
 * Implements UpdatePhoneNumberUseCase by passing the phone number unchanged to
 * AccountRepository.setFullPhoneNumber and returning its result. No formatting or validation
 * happens here.
 */
package app.usecase

import app.domain.impl.UpdatePhoneNumberUseCase
import app.domain.repository.AccountRepository

class UpdateUserPhoneNumberAccount(private val accountRepository: AccountRepository) :
    UpdatePhoneNumberUseCase {
    override suspend fun updatePhoneNumber(phoneNumber: String) =
        accountRepository.setFullPhoneNumber(number = phoneNumber)
}
