/*
 * Turns a flow of application preferences into a flow of their locale codes, one per emission,
 * with repeated values kept.
 */
package app.search

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import tv.accedo.elevate.domain.model.ApplicationPreferences

class LocaleQueryFlow(private val source: Flow<ApplicationPreferences>) : Flow<String> {

    override suspend fun collect(collector: FlowCollector<String>) {
        source.collect {
            collector.emit(it.localeCode)
        }
    }
}
