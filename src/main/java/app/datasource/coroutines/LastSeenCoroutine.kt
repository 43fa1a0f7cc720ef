/*
 * Suspends for the session's last seen flow and returns its first emitted value.
 */
package app.datasource.coroutines

import kotlinx.coroutines.flow.first

class LastSeenCoroutine(private val session: SessionPreferenceDataSourceImpl) {
    suspend operator fun invoke() = session.lastSeenFlow.first()
}
