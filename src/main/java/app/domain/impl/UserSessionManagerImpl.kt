/*
 * Collects AuthState emissions. For logged-in states it refreshes the user token, updates the muid
 * on success and logs a failure at debug level without rethrowing. It then saves the session
 * through the SessionStore scope.
 */
package app.domain.impl

import kotlinx.coroutines.flow.FlowCollector
import timber.log.Timber
import tv.accedo.elevate.domain.model.AuthState

class UserSessionManagerImpl(val sessionStore: SessionStore) : FlowCollector<AuthState> {
    override suspend fun emit(state: AuthState) {
        with(sessionStore) {
            if (state.isLoggedIn()) {
                refreshUserToken()
                    .onSuccess {
                        userMuidUpdater.updateUserMuid()
                    }
                    .onFailure {
                        Timber.d("Error: ${it.message}", it)
                    }
            }

            // Runs for logged-out states and after a failed refresh too, since only the refresh
            // step is conditional.
            saveUserSession()
        }
    }
}
