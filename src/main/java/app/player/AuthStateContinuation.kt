/*
 * Implements a suspending function that returns the given auth state unchanged.
 */
package app.player

import tv.accedo.elevate.domain.model.AuthState

class AuthStateContinuation : suspend (AuthState) -> AuthState {
    override suspend fun invoke(auth: AuthState): AuthState { return auth }
}
