package login.firebase

import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import tv.accedo.elevate.domain.model.FirebaseTokenState

/**
 * Passes on the outcome of each ID token request, so that a token error can sign the user out.
 */
class FirebaseStatusTokenObserver {

    private val status = MutableSharedFlow<FirebaseTokenState>(extraBufferCapacity = 1)

    val tokenStatus: SharedFlow<FirebaseTokenState> = status.asSharedFlow()

    suspend fun emit(state: FirebaseTokenState) = status.emit(state)
}
