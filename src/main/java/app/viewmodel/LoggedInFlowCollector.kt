/*
 * Runs refreshSafeMode on each logged-in auth state, suspending while it collects.
 */
package app.viewmodel

import tv.accedo.elevate.app.ElevateViewModel

public suspend fun ElevateViewModel.loggedInFlowCollector() {
    authState.collect {
        if (it.isLoggedIn()) {
            refreshSafeMode()
        }
    }
}
