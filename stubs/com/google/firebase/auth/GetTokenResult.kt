// Stand-in for Firebase Auth's GetTokenResult, which the registry does not serve.
package com.google.firebase.auth

/** The user's ID token, which the middleware takes as the bearer token. */
class GetTokenResult(val token: String?)
