package app.usecase

import app.domain.impl.SvodOtpValidation
import app.domain.repository.AccountRepository

class SvodOtpValidationImpl(private val accountRepository: AccountRepository) : SvodOtpValidation {

    /**
     * Delegates to verifyOtp and returns the repository's Result unchanged.
     */
    override suspend fun invoke(otp: String, coreSessionId: String): Result<Unit> {
        return accountRepository.svodValidateOtp(otp, coreSessionId)
    }
}
