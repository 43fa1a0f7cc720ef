/*
 * Forwards the locale request to the control repository.
 */
package app.usecase

import app.repository.AccedoControlRepository
import tv.accedo.elevate.domain.model.cms.LocaleData

/**
 * The languages the CMS offers.
 */
class LoadLocalesImpl(private val repository: AccedoControlRepository) {
    /**
     * The repository's Result is returned as it is.
     */
    suspend operator fun invoke(): Result<List<LocaleData>> = repository.fetchLocales()
}
