/*
 * Exposes the DataStore configuration two ways: as a StateFlow kept current in the background, and
 * as a blocking one-time read. Writes replace the stored value completely, through
 * UpdateCacheCoroutine.
 */
package app.datasource.coroutines

import androidx.datastore.core.DataStore
import datasource.AppConfigSource
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.runBlocking
import tv.accedo.elevate.domain.model.cms.ApplicationConfiguration

/**
 * The configuration cache: the last loaded configuration kept in a DataStore, so a start without
 * the CMS still has one.
 */
class ApplicationConfigurationDataSourceImpl(
    dispatcher: CoroutineDispatcher,
    private val appConfigStore: DataStore<ApplicationConfiguration>,
) : AppConfigSource {

    /**
     * Collection starts eagerly at construction in a scope with a SupervisorJob. Until the
     * DataStore first emits, value is ApplicationConfiguration.EMPTY.
     */
    val configFlow: StateFlow<ApplicationConfiguration> = appConfigStore
        .data
        .stateIn(
            CoroutineScope(dispatcher + SupervisorJob()),
            SharingStarted.Eagerly,
            ApplicationConfiguration.EMPTY,
        )

    /**
     * Blocks the calling thread until the DataStore yields its current data. So, unlike
     * configFlow, it never returns the EMPTY placeholder.
     */
    override fun getApplicationConfiguration(): ApplicationConfiguration {
        return runBlocking {
            appConfigStore.data.first()
        }
    }

    /** Replaces the cached configuration with [configuration]. */
    suspend fun updateCache(configuration: ApplicationConfiguration) {
        // updateData applies the transform atomically to the stored value. configFlow then emits
        // the new configuration.
        appConfigStore.updateData { UpdateCacheCoroutine(configuration)(it) }
    }
}
