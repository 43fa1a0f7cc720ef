package usecase

import app.control.AccedoControlRepositoryImpl
import app.control.getApplicationStatus
import tv.accedo.elevate.domain.model.cms.ApplicationStatus

/**
 * The application's status as the CMS reports it; a CMS that cannot be reached gives ERROR.
 */
class GetApplicationStatusImpl(private val accedoControlRepository: AccedoControlRepositoryImpl) {
    suspend operator fun invoke(): ApplicationStatus =
        runCatching { accedoControlRepository.getApplicationStatus() }.getOrElse { ApplicationStatus.ERROR }
}
