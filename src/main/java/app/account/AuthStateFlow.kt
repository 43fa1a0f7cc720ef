/*
 * Turns a stream of stored credentials into a stream of auth states, one state for each
 * credentials value.
 */
package app.account

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import tv.accedo.elevate.domain.model.AuthState
import tv.accedo.elevate.domain.model.account.User
import tv.accedo.elevate.domain.model.account.UserCredentials

class AuthStateFlow(private val upstream: Flow<UserCredentials>) : Flow<AuthState> {
    override suspend fun collect(collector: FlowCollector<AuthState>) {
        // Each collect subscribes to upstream anew, and every upstream value yields exactly one
        // emission, unchanged repeats included, so collectors must tolerate duplicate states.
        upstream.collect { credentials ->
            collector.emit(
                if (credentials.id.isEmpty()) AuthState.Anonymous
                else AuthState.LoggedIn(
                    User(
                        id = credentials.id,
                        email = credentials.email,
                        phoneNumber = credentials.phoneNumber,
                    )
                )
            )
        }
    }
}

/** The auth state of each stored sign-in: signed out for an empty id, else signed in. */
fun Flow<UserCredentials>.mapToAuthState(): Flow<AuthState> = AuthStateFlow(this)
