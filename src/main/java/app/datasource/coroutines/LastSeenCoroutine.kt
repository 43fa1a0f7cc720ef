package app.datasource.coroutines

import c7.p0

class LastSeenCoroutine(private val session: SessionPreferenceDataSourceImpl) {
    /**
     * Reads session.lastSeenFlow on every call, and nothing is cached here.
     */
    suspend operator fun invoke() = session.lastSeenFlow.p0()
}
