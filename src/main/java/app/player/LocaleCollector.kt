/*
 * Passes on only the locale code of each preferences value to the wrapped collector, and that code
 * may be null.
 */
package app.player

import kotlinx.coroutines.flow.FlowCollector
import tv.accedo.elevate.domain.model.ApplicationPreferences

class LocaleCollector(private val collector: FlowCollector<String?>) : FlowCollector<ApplicationPreferences> {

    override suspend fun emit(value: ApplicationPreferences) {
        collector.emit(value.localeCode)
    }
}
