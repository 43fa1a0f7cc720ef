package app.usecase

import app.domain.impl.LoginUser
import app.domain.repository.AccountRepository
import com.google.i18n.phonenumbers.PhoneNumberUtil
import tv.accedo.elevate.domain.model.login.SendSMSResponse

/** Sends the one-time code to the number a person typed, as a full international number. */
class LoginUserImpl(private val accountRepository: AccountRepository) : LoginUser {
    /**
     * Sends the code to the full international number: [phoneNumber] read in the country of
     * [defaultCountryCode] (so a leading national 0 goes), or the two joined when libphonenumber
     * cannot read it. No one is signed in yet, so the request carries no token.
     */
    override suspend fun invoke(phoneNumber: String, defaultCountryCode: String): Result<SendSMSResponse> {
        val phoneUtil = PhoneNumberUtil.getInstance()
        val fullNumber = runCatching {
            val regionCode = phoneUtil.getRegionCodeForCountryCode(defaultCountryCode.toInt())
            phoneUtil.format(phoneUtil.parse(phoneNumber, regionCode), PhoneNumberUtil.PhoneNumberFormat.E164)
        }.getOrElse { defaultCountryCode + phoneNumber }
        return accountRepository.validateNumber(fullNumber, token = "")
    }
}
