package app.usecase

import app.domain.impl.SvodOtpValidation
import app.domain.repository.AccountRepository

class SvodOtpValidationImpl(private val accountRepository: AccountRepository) : SvodOtpValidation {

    /**
     * Delegates to the repository's svodValidateOtp and returns the repository's Result unchanged.
     */
    override suspend fun invoke(phoneNumber: String, otp: String): Result<Unit> {
        return accountRepository.svodValidateOtp(phoneNumber, otp)
    }
}
