// Stand-in for Google Identity Services' BeginSignInResult, which the registry does not serve.
package com.google.android.gms.auth.api.identity

import android.app.PendingIntent

/** The sign-in screen to launch. */
class BeginSignInResult(val pendingIntent: PendingIntent)
