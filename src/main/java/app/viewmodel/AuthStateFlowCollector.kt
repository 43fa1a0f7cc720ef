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
        if (it.isLoggedIn()) {
            // Its own launch keeps a slow subscription check from holding up the next auth state.
            viewModelScope.launch {
                ActiveSubscriptionsFetch(this@authStateFlowCollector).run()
            }
        }
    }
}
