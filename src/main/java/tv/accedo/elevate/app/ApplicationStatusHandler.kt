package tv.accedo.elevate.app

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import app.viewmodel.ActiveStatusReducer
import app.viewmodel.logout
import tv.accedo.elevate.domain.model.cms.ApplicationStatus

/** Reacts to application status changes by dispatching the appropriate ViewModel action. */
class ApplicationStatusHandler(private val activity: ElevateActivity) : (ApplicationStatus) -> Unit {
    override fun invoke(applicationStatus: ApplicationStatus) {
        when (applicationStatus) {
            // SIDELOADED is turned into an active state instead of reloading configuration.
            ApplicationStatus.SIDELOADED -> {
                activity.viewModel.updateUiState(ActiveStatusReducer)
            }
            // A token error logs out asynchronously and then, as every other status, ACTIVE included,
            // reloads configuration.
            ApplicationStatus.FIREBASE_TOKEN_ERROR -> {
                activity.viewModel.viewModelScope.launch {
                    activity.viewModel.logout()
                    activity.viewModel.startInitialization()
                }
            }
            else -> activity.viewModel.startInitialization()
        }
    }
}
