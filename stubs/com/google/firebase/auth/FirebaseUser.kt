// Stand-in for Firebase Auth's FirebaseUser, which the registry does not serve. A user signed in
// with a custom token keeps that token as its ID token, so the stub server that issued it knows
// the user. A forced refresh is a round trip to the sign-in service, so it answers later, off the
// caller's thread.
package com.google.firebase.auth

import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.TaskCompletionSource
import com.google.android.gms.tasks.Tasks
import kotlin.concurrent.thread

/** The signed-in user of [auth]. */
class FirebaseUser internal constructor(
    private val auth: FirebaseAuth,
    val uid: String,
    private val idToken: String,
    val phoneNumber: String? = null,
) {
    val email: String? = null
    val metadata: FirebaseUserMetadata = FirebaseUserMetadata(System.currentTimeMillis())

    fun getIdToken(forceRefresh: Boolean): Task<GetTokenResult> {
        if (!forceRefresh) return Tasks.forResult(GetTokenResult(idToken))
        val refreshed = TaskCompletionSource<GetTokenResult>()
        thread(isDaemon = true) {
            Thread.sleep(REFRESH_ROUND_TRIP_MS)
            refreshed.setResult(GetTokenResult(idToken))
        }
        return refreshed.task
    }

    /** Deletes the account here, which signs it out. */
    fun delete(): Task<Void> {
        auth.signOut()
        return Tasks.forResult(null)
    }

    private companion object {
        /** About as long as the sign-in service takes to issue a fresh token. */
        const val REFRESH_ROUND_TRIP_MS = 1_000L
    }
}
