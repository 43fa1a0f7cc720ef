package login.firebase

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.filterNotNull
import tv.accedo.elevate.domain.model.FirebaseTokenState

/**
 * Passes on each change in the outcome of the ID token requests, so that a token error can sign
 * the user out.
 */
class FirebaseStatusTokenObserver {

    // Only a change is passed on, as a token listener reports it: the safe-mode refresh that a
    // status starts asks for a token itself, and an echo of the same status would start it again.
    private val status = MutableStateFlow<FirebaseTokenState?>(null)

    val tokenStatus: Flow<FirebaseTokenState> = status.filterNotNull()

    suspend fun emit(state: FirebaseTokenState) {
        status.value = state
    }
}
