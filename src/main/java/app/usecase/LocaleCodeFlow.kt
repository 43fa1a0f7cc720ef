/*
 * Maps each preferences value to its locale code, one for one; each collection runs the upstream
 * flow again.
 */
package app.usecase

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import tv.accedo.elevate.domain.model.ApplicationPreferences

internal class LocaleCodeFlow(private val upstream: Flow<ApplicationPreferences>) : Flow<String?> {
    override suspend fun collect(collector: FlowCollector<String?>) {
        upstream.collect { value: ApplicationPreferences ->
            collector.emit(value.localeCode)
        }
    }
}
