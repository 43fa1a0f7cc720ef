// Stand-in for Firebase Auth, which the registry does not serve. It signs in locally: a custom
// token (from the middleware's one-time code check) gives a user whose ID token is that token;
// Google and Facebook credentials are refused, as no sign-in service can check them here.
package com.google.firebase.auth

import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.firebase.FirebaseException

/** The app's sign-in state: one current user or none. */
class FirebaseAuth private constructor() {

    @Volatile
    private var user: FirebaseUser? = null

    fun getCurrentUser(): FirebaseUser? = user

    fun signInWithCustomToken(token: String): Task<AuthResult> {
        // The stub server's custom token carries the account's number after a '|', as a real one
        // carries the account's claims; the part before it is the ID token.
        val idToken = token.substringBefore('|')
        val signedIn = FirebaseUser(this, idToken, idToken, token.substringAfter('|', "").ifEmpty { null })
        user = signedIn
        return Tasks.forResult(AuthResult(signedIn, AuthCredential("custom")))
    }

    fun signInWithCredential(credential: AuthCredential): Task<AuthResult> =
        Tasks.forException(FirebaseException("Sign-in with ${credential.provider} is not available here"))

    fun signOut() {
        user = null
    }

    companion object {
        private val instance = FirebaseAuth()

        @JvmStatic
        fun getInstance(): FirebaseAuth = instance
    }
}
