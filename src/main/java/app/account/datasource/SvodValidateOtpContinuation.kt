/*
 * Validates an OTP through the API and returns its response, logging any failure at debug level
 * while still returning it as a failed Result.
 */
package app.account.datasource

import tv.accedo.elevate.service.login.model.AuthenticationResponse as OtpResponse
import timber.log.Timber

internal suspend fun AccountDataSourceImpl.svodValidateOtpContinuation(msisdn: String, otp: String): Result<OtpResponse> = runCatching {
    // A missing token is sent as an empty string instead of failing.
    val token = getFirebaseToken().getOrNull()?.token ?: ""
    apiService.validateOtp(
        msisdn = msisdn,
        otp = otp,
        token = token
    )
}.onFailure { Timber.d("Error: ${it.message}", it) }
