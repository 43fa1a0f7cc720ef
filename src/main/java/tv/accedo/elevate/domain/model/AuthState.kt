package tv.accedo.elevate.domain.model

import tv.accedo.elevate.domain.model.account.User

/**
 * Whether a user is signed in, and who.
 */
sealed class AuthState {
    /** No user is signed in. */
    object Anonymous : AuthState()

    /** A user is signed in. */
    data class LoggedIn(val user: User) : AuthState()

    fun isLoggedIn(): Boolean = this is LoggedIn
}
