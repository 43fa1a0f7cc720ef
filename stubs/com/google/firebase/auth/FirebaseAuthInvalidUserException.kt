// Stand-in for Firebase Auth's FirebaseAuthInvalidUserException, which the registry does not serve.
package com.google.firebase.auth

import com.google.firebase.FirebaseException

/** The user's account is disabled or deleted. */
class FirebaseAuthInvalidUserException(message: String) : FirebaseException(message)
