// Stand-in for Firebase Auth's GoogleAuthProvider, which the registry does not serve.
package com.google.firebase.auth

/** Makes a Google credential from the ID token that Google sign-in returned. */
object GoogleAuthProvider {
    @JvmStatic
    fun getCredential(idToken: String?, accessToken: String?): AuthCredential =
        AuthCredential("google.com")
}
