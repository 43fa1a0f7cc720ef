// Stand-in for Google Identity Services' SignInCredential, which the registry does not serve.
package com.google.android.gms.auth.api.identity

/** The Google account chosen, by its ID token. */
class SignInCredential(val googleIdToken: String?)
