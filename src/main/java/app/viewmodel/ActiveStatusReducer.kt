/*
 * Sets the application status to ACTIVE and keeps every other state field.
 */
package app.viewmodel

import tv.accedo.elevate.domain.model.cms.ApplicationStatus

val ActiveStatusReducer: (ApplicationState) -> ApplicationState = { currentState ->
    currentState.copy(applicationStatus = ApplicationStatus.ACTIVE)
}
