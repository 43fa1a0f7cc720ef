// Stand-in for Firebase Auth's FacebookAuthProvider, which the registry does not serve.
package com.google.firebase.auth

/** Makes a Facebook credential from a Facebook access token. */
object FacebookAuthProvider {
    @JvmStatic
    fun getCredential(accessToken: String): AuthCredential = AuthCredential("facebook.com")
}
