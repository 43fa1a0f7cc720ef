/*
 * Declares the account operations used by sign-in and session code. Seven of its suspend calls
 * return a Result for callers to branch on with onSuccess and onFailure. getFirebaseToken gives a
 * bare Boolean and postNotificationToken returns Unit, so their outcomes never arrive as a Result.
 */
package app.domain.repository

import com.google.firebase.auth.AuthCredential
import kotlinx.coroutines.flow.Flow
import tv.accedo.elevate.domain.model.AuthState
import tv.accedo.elevate.domain.model.account.UserCredentials
import tv.accedo.elevate.domain.model.device.DeviceInfo
import tv.accedo.elevate.domain.model.login.SendSMSResponse

/**
 * The user's account: one-time code and social sign-in, the stored credentials and auth state,
 * the push token, sign-out and deletion.
 */
interface AccountRepository {
    val userCredentials: UserCredentials
    fun getAuthState(): Flow<AuthState>
    suspend fun validateNumber(fullNumber: String, token: String): Result<SendSMSResponse>
    suspend fun validateOtp(phoneNumber: String, otp: String): Result<Unit>
    /**
     * This takes the same parameters as validateOtp, and the SvodOtpValidation use case declares
     * this exact signature.
     */
    suspend fun svodValidateOtp(phoneNumber: String, otp: String): Result<Unit>
    suspend fun socialMediaLogin(credential: AuthCredential): Result<Unit>
    suspend fun setFullPhoneNumber(number: String): Result<Unit>
    suspend fun getFirebaseToken(): Boolean
    suspend fun postNotificationToken(deviceInfo: DeviceInfo)
    suspend fun logout(): Result<Unit>
    suspend fun deleteUser(): Result<Unit>
}
