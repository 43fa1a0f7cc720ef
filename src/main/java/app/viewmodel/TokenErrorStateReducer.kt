/*
 * Sets the application status to FIREBASE_TOKEN_ERROR and keeps every other field.
 */
package app.viewmodel

import tv.accedo.elevate.domain.model.cms.ApplicationStatus

val TokenErrorStateReducer: (ApplicationState) -> ApplicationState = { currentState ->
    currentState.copy(applicationStatus = ApplicationStatus.FIREBASE_TOKEN_ERROR)
}
