/*
 * Suspends for the session's device type flow and returns its first emitted value.
 */
package app.datasource.coroutines

import kotlinx.coroutines.flow.first

class DeviceTypeCoroutine(private val session: SessionPreferenceDataSourceImpl) {
    suspend operator fun invoke() = session.deviceTypeFlow.first()
}
