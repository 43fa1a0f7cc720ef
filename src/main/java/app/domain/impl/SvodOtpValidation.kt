package app.domain.impl

/**
 * Checks a one-time code for the subscription service's own session.
 */
interface SvodOtpValidation {
    suspend operator fun invoke(phoneNumber: String, otp: String): Result<Unit>
}
