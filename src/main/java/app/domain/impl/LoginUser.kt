package app.domain.impl

import tv.accedo.elevate.domain.model.login.SendSMSResponse

/**
 * Sends the one-time code to a phone number.
 */
interface LoginUser {
    suspend operator fun invoke(phoneNumber: String, defaultCountryCode: String): Result<SendSMSResponse>
}
