package app.datasource.coroutines

import c7.p0

class DeviceTypeCoroutine(private val session: SessionPreferenceDataSourceImpl) {
    /**
     * Reads session.deviceTypeFlow on every call, and nothing is cached here.
     */
    suspend operator fun invoke() = session.deviceTypeFlow.p0()
}
