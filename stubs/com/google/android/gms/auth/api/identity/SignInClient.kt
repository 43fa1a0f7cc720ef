// Stand-in for Google Identity Services' SignInClient, which the registry does not serve. No
// Google account can be offered here: both calls fail with the library's ApiException.
package com.google.android.gms.auth.api.identity

import android.content.Intent
import com.google.android.gms.common.api.ApiException
import com.google.android.gms.common.api.CommonStatusCodes
import com.google.android.gms.common.api.Status
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks

/** Starts Google sign-in and reads its result. */
class SignInClient internal constructor() {

    fun beginSignIn(request: BeginSignInRequest): Task<BeginSignInResult> =
        Tasks.forException(unavailable())

    fun getSignInCredentialFromIntent(data: Intent?): SignInCredential = throw unavailable()

    private fun unavailable() =
        ApiException(Status(CommonStatusCodes.API_NOT_CONNECTED, "Google sign-in is not available here"))
}
