/*
 * State transform that sets the application status to NO_OP and keeps every other field of
 * ApplicationState.
 */
package app.viewmodel

import tv.accedo.elevate.domain.model.cms.ApplicationStatus

object NoOpStatusUpdater : Function1<ApplicationState, ApplicationState> {
    override fun invoke(state: ApplicationState): ApplicationState =
        state.copy(applicationStatus = ApplicationStatus.NO_OP)
}
