package category

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import tv.accedo.elevate.domain.model.ApplicationPreferences

/**
 * The language the user chose, as the view-all screen passes it to the recommendations (an empty
 * string when none is stored); emitted again on each change of the preferences.
 */
internal class TitleFlow(private val upstream: Flow<ApplicationPreferences>) : Flow<String> {
    override suspend fun collect(collector: FlowCollector<String>) {
        upstream.collect { collector.emit(it.localeCode.orEmpty()) }
    }
}
