/*
 * Checks an otp for a user id by passing both straight to the account repository unchanged.
 */
package app.usecase

import app.domain.impl.OtpValidation
import app.domain.repository.AccountRepository

internal class OtpValidationImpl(
    private val accountRepository: AccountRepository
) : OtpValidation {
    override suspend fun validateOtp(userId: String, otp: String) =
        accountRepository.validateOtp(userId,otp)
}
