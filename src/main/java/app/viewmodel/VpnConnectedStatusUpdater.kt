/*
 * Returns a copy of the given ApplicationState with its application status set to VPN_CONNECTED;
 * every other field stays as it was.
 */
package app.viewmodel

import tv.accedo.elevate.domain.model.cms.ApplicationStatus

object VpnConnectedStatusUpdater : Function1<ApplicationState, ApplicationState> {
    override fun invoke(state: ApplicationState): ApplicationState =
        state.copy(applicationStatus = ApplicationStatus.VPN_CONNECTED)
}
