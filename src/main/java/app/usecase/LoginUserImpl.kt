package app.usecase

import app.domain.impl.LoginUser
import app.domain.repository.AccountRepository
import tv.accedo.elevate.domain.model.login.SendSMSResponse

class LoginUserImpl(private val accountRepository: AccountRepository) : LoginUser {
    /**
     * Both arguments go to the repository unchanged; no number formatting or validation happens
     * here.
     */
    override suspend fun invoke(phoneNumber: String, defaultCountryCode: String): Result<SendSMSResponse> {
        return accountRepository.validateNumber(phoneNumber, defaultCountryCode)
    }
}
