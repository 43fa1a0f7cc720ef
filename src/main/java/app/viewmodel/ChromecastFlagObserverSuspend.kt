/*
 * Collects the application observer's refresh flow and starts initialization on each true value,
 * while false values change nothing.
 */
package app.viewmodel

import kotlinx.coroutines.flow.FlowCollector
import tv.accedo.elevate.app.ElevateViewModel

suspend fun ElevateViewModel.observeChromecastFlag() {
    applicationObserver.observeRefresh().collect(ChromecastFlagCollector(model = this))
}

class ChromecastFlagCollector(private val model: ElevateViewModel) : FlowCollector<Boolean> {
    override suspend fun emit(value: Boolean) {
        if (value) model.startInitialization()
    }
}
