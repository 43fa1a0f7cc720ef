// Stand-in for Firebase's base exception (firebase-common), which the registry does not serve.
package com.google.firebase

/** An error reported by a Firebase service. */
open class FirebaseException(message: String) : Exception(message)
