package login.firebase

import com.google.firebase.auth.AuthCredential
import com.google.firebase.auth.GetTokenResult
import tv.accedo.elevate.domain.model.account.UserData

/**
 * The sign-in service: signs the user in with a custom token or a social credential, gives the
 * ID token the middleware takes, signs out and deletes the account, and gives the push token.
 */
interface FirebaseManager {
    suspend fun authenticateWithCustom(customToken: String): UserData?
    suspend fun authenticateWithCredentials(credential: AuthCredential): UserData?
    suspend fun getIdToken(): GetTokenResult?
    suspend fun deleteAccount()
    suspend fun signOut()
    suspend fun getNotificationToken(): String
}
