// Stand-in for Firebase Auth's FirebaseUserMetadata, which the registry does not serve.
package com.google.firebase.auth

/** When the account was created, in epoch milliseconds. */
class FirebaseUserMetadata(val creationTimestamp: Long)
