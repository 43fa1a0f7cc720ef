/*
 * Suspends for the first value of the session Sentry id flow, or null if the flow completes
 * without emitting.
 */
package app.datasource.coroutines

import kotlinx.coroutines.flow.firstOrNull

class SessionSentryIdReader(private val repository: SessionPreferenceDataSourceImpl) {
    suspend operator fun invoke(): String? = repository.sentryIdFlow.firstOrNull()
}
