/*
 * Wraps Firebase Auth and Messaging in suspend functions, turning each callback task into a
 * coroutine wait through await. Both sign-in methods map their AuthResult to UserData through one
 * shared extension. getIdToken also tells the status observer whether a token came back. Calls
 * that need a signed-in user do nothing, or return null, when no user is signed in.
 */
package login.firebase

import com.google.firebase.auth.AuthCredential
import com.google.firebase.auth.AuthResult
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.auth.GetTokenResult
import com.google.firebase.messaging.FirebaseMessaging
import kotlinx.coroutines.tasks.await
import tv.accedo.elevate.domain.model.FirebaseTokenState
import tv.accedo.elevate.domain.model.account.Provider
import tv.accedo.elevate.domain.model.account.UserData

/**
 * Class that handles Firebase related interactions.
 */
internal class FirebaseManagerImpl(private val firebaseStatusTokenObserver: FirebaseStatusTokenObserver) :
    FirebaseManager {

    private val auth: FirebaseAuth = FirebaseAuth.getInstance()
    private val firebaseNotificationToken: FirebaseMessaging = FirebaseMessaging.getInstance()

    /**
     * Returns null when the result has no user. A missing email or phone number becomes an empty
     * string, and a missing creation time falls back to the current clock time.
     */
    private fun AuthResult.toUserData(): UserData? {
        val firebaseUser = this.user ?: return null

        return UserData(
            accountId = firebaseUser.uid,
            email = firebaseUser.email ?: "",
            phoneNumber = firebaseUser.phoneNumber ?: "",
            provider = Provider.getProvider(this.credential?.provider),
            creationTimestamp = this.user?.metadata?.creationTimestamp ?: System.currentTimeMillis()
        )
    }

    override suspend fun authenticateWithCustom(customToken: String): UserData? {
        // A rejected token makes await throw, so the caller gets the exception rather than null.
        val result = auth.signInWithCustomToken(customToken).await()
        return result.toUserData()
    }

    override suspend fun getIdToken(): GetTokenResult? {
        // Passing false asks for the token without forcing a refresh.
        val getTokenResult =
            auth.getCurrentUser()
                ?.getIdToken(
                    false
                )
                ?.await()

        // TokenError is emitted both when no user is signed in and when the result has no token.
        // The result is returned unchanged either way.
        return getTokenResult.also {
            if (it?.token == null) {
                firebaseStatusTokenObserver.emit(FirebaseTokenState.TokenError)
            } else {
                firebaseStatusTokenObserver.emit(FirebaseTokenState.TokenSuccess)
            }
        }
    }

    override suspend fun deleteAccount() {
        auth.getCurrentUser()?.delete()?.await()
    }

    override suspend fun signOut() {
        // A failed forced refresh (offline, expired session) does not keep the user signed in.
        runCatching { auth.getCurrentUser()?.getIdToken(true)?.await() }
        auth.signOut()
    }

    /**
     * Suspends until the messaging token task finishes; a failed task throws from await.
     */
    override suspend fun getNotificationToken(): String = firebaseNotificationToken.token.await()

    override suspend fun authenticateWithCredentials(credential: AuthCredential): UserData? {
        val result = auth.signInWithCredential(credential).await()
        return result.toUserData()
    }

}
