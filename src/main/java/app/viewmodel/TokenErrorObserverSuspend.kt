/*
 * Watches Firebase token status and moves the application into the token error status when an
 * error arrives for a logged-in user. The status flow is shared eagerly in the view model scope
 * before it is collected.
 */
package app.viewmodel

import androidx.lifecycle.viewModelScope
import login.firebase.FirebaseStatusTokenObserver as FirebaseTokenObserver
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.shareIn
import kotlinx.coroutines.flow.FlowCollector
import tv.accedo.elevate.app.ElevateViewModel
import tv.accedo.elevate.domain.model.FirebaseTokenState

suspend fun ElevateViewModel.observeTokenError(tokenObserver: FirebaseTokenObserver) {
    tokenObserver.tokenStatus.shareIn(viewModelScope, SharingStarted.Eagerly).collect(TokenErrorCollector(model = this))
}

class TokenErrorCollector(private val model: ElevateViewModel) : FlowCollector<FirebaseTokenState> {
    override suspend fun emit(value: FirebaseTokenState) {
        // A token error while logged out, or any other token state, leaves the UI state unchanged.
        if (value == FirebaseTokenState.TokenError && model.authStateFlow.value.isLoggedIn()) {
            model.updateUiState(TokenErrorStateReducer)
        }
    }
}
