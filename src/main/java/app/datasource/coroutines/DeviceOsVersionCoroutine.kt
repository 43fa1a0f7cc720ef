package app.datasource.coroutines

import c7.p0

class DeviceOsVersionCoroutine(private val session: SessionPreferenceDataSourceImpl) {
    /**
     * Reads session.deviceOSVersionFlow on every call, and nothing is cached here.
     */
    suspend operator fun invoke() = session.deviceOSVersionFlow.p0()
}
