/*
 * Returns the first value of the session's device OS version flow, suspending until one arrives.
 */
package app.datasource.coroutines

import kotlinx.coroutines.flow.first

class DeviceOsVersionCoroutine(private val session: SessionPreferenceDataSourceImpl) {
    suspend operator fun invoke() = session.deviceOSVersionFlow.first()
}
