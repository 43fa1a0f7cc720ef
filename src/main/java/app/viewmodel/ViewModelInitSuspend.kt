package app.viewmodel

import androidx.lifecycle.viewModelScope
import app.domain.impl.UserSessionManagerImpl
import kotlinx.coroutines.launch
import tv.accedo.elevate.app.ElevateViewModel

suspend fun ElevateViewModel.viewModelInit() {
    createUserMuid()
    // Setup gets its own coroutine so it does not wait behind the session collection below.
    viewModelScope.launch { loadApplicationConfiguration() }
    val sessionManager = UserSessionManagerImpl(validateSession.sessionStore)
    // Suspends here for as long as the auth state flows: the session rule runs for each state.
    authState.collect(sessionManager)
}
