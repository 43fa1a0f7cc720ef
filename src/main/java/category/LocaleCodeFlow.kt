/*
 * Turns a stream of application preferences into a stream of their locale codes, with one emission
 * for each preferences value.
 */
package category

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import tv.accedo.elevate.domain.model.ApplicationPreferences

class LocaleCodeFlow(
    private val source: Flow<ApplicationPreferences>,
) : Flow<String> {
    override suspend fun collect(collector: FlowCollector<String>) {
        source.collect { preferences ->
            collector.emit(preferences.localeCode)
        }
    }
}
