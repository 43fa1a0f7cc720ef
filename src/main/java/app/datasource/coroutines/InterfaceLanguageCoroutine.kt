/*
 * Returns the first value of the session's interface language flow, suspending until one arrives.
 */
package app.datasource.coroutines

import kotlinx.coroutines.flow.first

class InterfaceLanguageCoroutine(private val session: SessionPreferenceDataSourceImpl) {
    suspend operator fun invoke() = session.interfaceLanguageFlow.first()
}
