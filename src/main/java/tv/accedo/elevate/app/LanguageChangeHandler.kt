package tv.accedo.elevate.app

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import analytics.Tracker
import app.viewmodel.changeLanguageContinuation
import app.viewmodel.LanguageChangeTrackingAction

/** Tracks the language change analytics event and launches the asynchronous language-change continuation. */
class LanguageChangeHandler(private val viewModel: ElevateViewModel) : (String) -> Unit {
    override fun invoke(localeCode: String) {
        // Tracked before the change starts, so the event is recorded even if the change later
        // fails.
        Tracker.getInstance()
            .track(LanguageChangeTrackingAction)
        // Runs in viewModelScope and is cancelled when the ViewModel is cleared.
        viewModel.viewModelScope.launch { viewModel.changeLanguageContinuation(localeCode) }
    }
}
