package app.viewmodel

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import tv.accedo.elevate.app.ElevateViewModel

/**
 * Suspends until viewModelScope is cancelled. stateIn yields a StateFlow, so equal consecutive
 * auth states are not collected twice.
 */
public suspend fun ElevateViewModel.authStateFlowCollector() {
    authState.stateIn(viewModelScope).collect {
        if (it.isLoggedIn) {
            // Separate launches let both jobs run concurrently, so a slow subscription check never
            // delays saving playback.
            viewModelScope.launch {
                handleCheckActiveSubscription()
            }
            viewModelScope.launch {
                handleSavePlaybackActivity()
            }
        }
    }
}
