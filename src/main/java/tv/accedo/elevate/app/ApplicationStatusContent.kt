package tv.accedo.elevate.app

import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import app.error.showStatusError
import app.viewmodel.ApplicationState
import kotlinx.coroutines.flow.StateFlow
import tv.accedo.elevate.domain.model.cms.ApplicationStatus

/**
 * The page for a status that keeps the app from its home (offline, maintenance, geo-blocked, VPN,
 * error, side-loaded); the side-loaded page offers Continue only when the configuration lets it
 * be dismissed.
 */
@Composable
internal fun ApplicationStatusContent(
    applicationStateFlow: StateFlow<ApplicationState>,
    handler: (ApplicationStatus) -> Unit,
) {
    val state by applicationStateFlow.collectAsState()
    showStatusError(state.applicationStatus, handler, state.sideLoadDialogDismissible)
}
