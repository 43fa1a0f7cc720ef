/*
 * Collects application preferences and copies each emitted locale code into the UI state,
 * suspending the caller for as long as the preferences flow runs.
 */
package app.viewmodel

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.update
import tv.accedo.elevate.app.ElevateViewModel
import tv.accedo.elevate.domain.model.ApplicationPreferences

suspend fun ElevateViewModel.observePreferences() {
    dataProvider.preferences.collect(PreferencesCollector(model = this))
}

class PreferencesCollector(private val model: ElevateViewModel) : FlowCollector<ApplicationPreferences> {
    override suspend fun emit(value: ApplicationPreferences) {
        // Only the locale code changes, and other UI state fields keep their values.
        model.updateUiState { currentState ->
            currentState.copy(localeCode = value.localeCode)
        }
        value.downloadOnlyOnWifi
    }
}
