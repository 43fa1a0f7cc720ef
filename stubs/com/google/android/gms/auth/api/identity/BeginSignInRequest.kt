// Stand-in for Google Identity Services' BeginSignInRequest, which the registry does not serve.
// Sign-in is not available here, so the request keeps nothing of what it is given.
package com.google.android.gms.auth.api.identity

/** What Google sign-in asks for: an ID token for the app's server client id. */
class BeginSignInRequest private constructor() {

    class Builder internal constructor() {
        fun setGoogleIdTokenRequestOptions(options: GoogleIdTokenRequestOptions): Builder = this

        fun build(): BeginSignInRequest = BeginSignInRequest()
    }

    /** Whether ID tokens are asked for, for which server, and from which accounts. */
    class GoogleIdTokenRequestOptions private constructor() {

        class Builder internal constructor() {
            fun setSupported(supported: Boolean): Builder = this

            fun setServerClientId(serverClientId: String): Builder = this

            fun setFilterByAuthorizedAccounts(filter: Boolean): Builder = this

            fun build() = GoogleIdTokenRequestOptions()
        }

        companion object {
            @JvmStatic
            fun builder() = Builder()
        }
    }

    companion object {
        @JvmStatic
        fun builder() = Builder()
    }
}
