/*
 * Turns a stream of application configurations into a stream of their available locale lists,
 * emitting one list per configuration.
 */
package app.profile.locale

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.collect
import tv.accedo.elevate.domain.model.cms.ApplicationConfiguration
import tv.accedo.elevate.domain.model.cms.LocaleData

internal class LocaleFlow(private val upstream: Flow<ApplicationConfiguration>) : Flow<List<LocaleData>> {
    override suspend fun collect(collector: FlowCollector<List<LocaleData>>) {
        // Each collect call starts a fresh upstream collection, and emission runs in the
        // collector's coroutine.
        upstream.collect {
            collector.emit(it.availableLocales)
        }
    }
}
