/*
 * Status code 0 maps to active and any other code to maintenance; service errors are thrown, not
 * wrapped.
 */
package app.control

import tv.accedo.elevate.domain.model.cms.ApplicationStatus

internal suspend fun AccedoControlRepositoryImpl.getApplicationStatus(): ApplicationStatus =
    when (accedoControlService.getApplicationStatus().statusCode) {
        0 -> ApplicationStatus.ACTIVE
        else -> ApplicationStatus.MAINTENANCE
    }
