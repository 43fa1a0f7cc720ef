/*
 * Validates the OTP through the API, signs in with the custom token it returns, and maps the
 * signed-in user into credentials marked ACTIVE; each failure is logged and returned as a failed
 * Result.
 */
package app.account.datasource

import timber.log.Timber
import tv.accedo.elevate.domain.model.account.LoginStatus
import tv.accedo.elevate.domain.model.account.UserCredentials

internal suspend fun AccountDataSourceImpl.validateOtpContinuation(msisdn: String, otp: String): Result<UserCredentials> = runCatching {
    // The returned credentials are not used.
    localUserAuthDataSource.getUserCredentials()

    val token = getFirebaseToken().getOrNull()?.token ?: ""
    val otpResponse = apiService.validateOtp(
        msisdn = msisdn,
        otp = otp,
        token = token
    )

    // A null sign-in result becomes an exception, so the Result fails instead of holding
    // credentials built without user data.
    val userData = firebaseManager.authenticateWithCustom(otpResponse.customToken) ?: throw NullPointerException()

    // Only the login status is fixed here; every other field comes from the signed-in user data.
    UserCredentials(
        id = userData.accountId,
        email = userData.email,
        phoneNumber = userData.phoneNumber,
        loginProvider = userData.provider,
        loginStatus = LoginStatus.ACTIVE,
        creationTimestamp = userData.creationTimestamp
    )
}.onFailure { Timber.d("Error: ${it.message}", it) }
