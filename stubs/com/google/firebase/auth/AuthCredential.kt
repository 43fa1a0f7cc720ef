// Stand-in for Firebase Auth's AuthCredential, which the registry does not serve.
package com.google.firebase.auth

/** A credential of a sign-in provider (Google, Facebook), known by the provider's id. */
open class AuthCredential(val provider: String)
