package app.datasource.coroutines

import c7.p0

class AppVersionCoroutine(private val session: SessionPreferenceDataSourceImpl) {
        /**
         * Reads session.appVersionFlow on every call, and nothing is cached here.
         */
        suspend operator fun invoke() = session.appVersionFlow.p0()
    }
