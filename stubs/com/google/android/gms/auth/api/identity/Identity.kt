// Stand-in for Google Identity Services' sign-in (play-services-auth), which the registry does not
// serve. No Google account can be offered here, so sign-in fails as the library reports it.
package com.google.android.gms.auth.api.identity

import android.content.Context

/** The entry point to Google sign-in. */
object Identity {
    @JvmStatic
    fun getSignInClient(context: Context): SignInClient = SignInClient()
}
