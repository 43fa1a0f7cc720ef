// Stand-in for Firebase Auth's FirebaseAuthRecentLoginRequiredException, which the registry does
// not serve.
package com.google.firebase.auth

import com.google.firebase.FirebaseException

/** The operation needs the user to have signed in recently. */
class FirebaseAuthRecentLoginRequiredException(message: String) : FirebaseException(message)
