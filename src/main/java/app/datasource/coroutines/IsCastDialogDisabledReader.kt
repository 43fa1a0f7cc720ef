/*
 * Suspends for the first value of the cast-dialog flow, or null if the flow completes without
 * emitting.
 */
package app.datasource.coroutines

import kotlinx.coroutines.flow.firstOrNull

class IsCastDialogDisabledReader(private val repository: UserAppPreferencesDataSourceImpl) {
    suspend operator fun invoke(): Boolean? = repository.castDialogDisabledFlow.firstOrNull()
}
