/*
 * Returns a copy of the given ApplicationState with its application status set to OFFLINE; every
 * other field stays as it was.
 */
package app.viewmodel

import tv.accedo.elevate.domain.model.cms.ApplicationStatus

object OfflineStatusUpdater : Function1<ApplicationState, ApplicationState> {
    override fun invoke(state: ApplicationState): ApplicationState =
        state.copy(applicationStatus = ApplicationStatus.OFFLINE)
}
