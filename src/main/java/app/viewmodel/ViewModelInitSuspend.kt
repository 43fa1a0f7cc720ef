package app.viewmodel

import androidx.lifecycle.viewModelScope
import domain.SessionCollector
import app.domain.impl.UserSessionManagerImpl
import kotlinx.coroutines.launch
import tv.accedo.elevate.app.ElevateViewModel

suspend fun ElevateViewModel.viewModelInit() {
    createUserMuidUseCase.createUserMuid()
    // Setup gets its own coroutine so it does not wait behind the session collection below.
    viewModelScope.launch { launchSetup() }
    val sessionManager = userSessionManager as UserSessionManagerImpl
    // Suspends here until the session flow completes.
    sessionManager.sessionRepository.sessionStore.observeSessions().collect(SessionCollector(sessionManager))
}
