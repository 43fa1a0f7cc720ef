// Stand-in for Firebase Auth's FirebaseUser, which the registry does not serve. A user signed in
// with a custom token keeps that token as its ID token, so the stub server that issued it knows
// the user.
package com.google.firebase.auth

import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks

/** The signed-in user of [auth]. */
class FirebaseUser internal constructor(
    private val auth: FirebaseAuth,
    val uid: String,
    private val idToken: String,
    val phoneNumber: String? = null,
) {
    val email: String? = null
    val metadata: FirebaseUserMetadata = FirebaseUserMetadata(System.currentTimeMillis())

    fun getIdToken(forceRefresh: Boolean): Task<GetTokenResult> = Tasks.forResult(GetTokenResult(idToken))

    /** Deletes the account here, which signs it out. */
    fun delete(): Task<Void> {
        auth.signOut()
        return Tasks.forResult(null)
    }
}
