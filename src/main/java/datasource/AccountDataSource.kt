/*
 * Declares the account operations as suspend calls that report failure as a Result instead of
 * throwing, so callers branch with onSuccess and onFailure.
 */
package datasource

import com.google.firebase.auth.AuthCredential
import com.google.firebase.auth.GetTokenResult
import tv.accedo.elevate.domain.model.account.SvodUserCredentials
import tv.accedo.elevate.domain.model.account.UserCredentials
import tv.accedo.elevate.domain.model.device.DeviceInfo
import tv.accedo.elevate.domain.model.login.SendSMSResponse

/**
 * The user's account: sign-in by one-time code or social credential, the sign-in token, push
 * token, sign-out and deletion.
 */
interface AccountDataSource {
    suspend fun validateNumber(fullNumber: String, token: String): Result<SendSMSResponse>
    suspend fun svodValidateOtp(phoneNumber: String, otp: String): Result<SvodUserCredentials>
    /**
     * Unlike svodValidateOtp, this call takes no code, only msisdn and countryCode.
     */
    suspend fun validateOtp(msisdn: String, countryCode: String): Result<UserCredentials>
    suspend fun socialMediaLogin(credential: AuthCredential): Result<UserCredentials>
    /**
     * A success may hold null, so callers must handle a success that carries no token.
     */
    suspend fun getFirebaseToken(): Result<GetTokenResult?>
    suspend fun getNotificationToken(): Result<String>
    /**
     * Takes the device's info together with remoteToken, for example the value from
     * getNotificationToken.
     */
    suspend fun postNotificationToken(deviceInfo: DeviceInfo, remoteToken: String): Result<Unit>
    suspend fun logout(): Result<Unit>
    suspend fun deleteAccount(): Result<Unit>
}
