package app.domain.impl

/**
 * Checks the one-time code sent to a phone number and signs the user in with it.
 */
interface OtpValidation {
    suspend fun validateOtp(userId: String, otp: String): Result<Unit>
}
