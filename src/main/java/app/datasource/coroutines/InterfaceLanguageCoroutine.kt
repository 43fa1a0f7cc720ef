package app.datasource.coroutines

import c7.p0

class InterfaceLanguageCoroutine(private val session: SessionPreferenceDataSourceImpl) {
    /**
     * Reads session.interfaceLanguageFlow on every call, and nothing is cached here.
     */
    suspend operator fun invoke() = session.interfaceLanguageFlow.p0()
}
