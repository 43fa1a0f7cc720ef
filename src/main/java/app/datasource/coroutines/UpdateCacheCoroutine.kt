/*
 * Transform for DataStore.updateData that ignores the current stored value and returns the given
 * configuration.
 */
package app.datasource.coroutines

import tv.accedo.elevate.domain.model.cms.ApplicationConfiguration

class UpdateCacheCoroutine(private val configuration: ApplicationConfiguration) {
    suspend operator fun invoke(current: ApplicationConfiguration) = configuration
}
