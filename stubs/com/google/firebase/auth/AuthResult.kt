// Stand-in for Firebase Auth's AuthResult, which the registry does not serve.
package com.google.firebase.auth

/** The outcome of a sign-in: the user and the credential used, if any. */
class AuthResult(val user: FirebaseUser?, val credential: AuthCredential?)
