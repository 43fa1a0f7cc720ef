package app.domain.impl

/**
 * Keeps the signed-in user's full phone number.
 */
interface UpdatePhoneNumberUseCase {
    suspend fun updatePhoneNumber(phoneNumber: String): Result<Unit>
}
