/*
 * Turns a preferences flow into a flow of locale codes by collecting upstream through a
 * LocaleCollector. Nothing runs until something collects it.
 */
package app.player

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import tv.accedo.elevate.domain.model.ApplicationPreferences

class LocaleFlowMapper(private val upstream: Flow<ApplicationPreferences>) : Flow<String?> {

    override suspend fun collect(collector: FlowCollector<String?>) {
        upstream.collect(LocaleCollector(collector))
    }
}
