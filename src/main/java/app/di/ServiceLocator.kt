package app.di

import android.net.NetworkCapabilities
import app.datasource.coroutines.ApplicationConfigurationDataSourceImpl
import app.datasource.coroutines.UserAppPreferencesDataSourceImpl
import app.usecase.DownloadRepositoryModule
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import network.ConnectivityManager
import tv.accedo.elevate.domain.model.download.DownloadItemMovie
import tv.accedo.elevate.domain.util.ConnectionState

/**
 * What the download use cases share: the store, the Wi-Fi-only setting, the network, the content
 * service that serves the media files, and the scope the transfers run in.
 */
class ServiceLocator(
    val storeModule: StoreModule,
    private val preferences: UserAppPreferencesDataSourceImpl,
    private val connectivityManager: ConnectivityManager,
    private val configuration: ApplicationConfigurationDataSourceImpl,
    val scope: CoroutineScope,
) : DownloadRepositoryModule {

    /** The address of a video's file on the content service. */
    fun mediaUrl(media: String) = configuration.getApplicationConfiguration().contentServiceUrl + "/media/" + media

    /** A transfer may start unless downloads are kept to Wi-Fi and the device is on another network. */
    suspend fun mayDownload(): Boolean {
        val onWifi = (connectivityManager.state() as? ConnectionState.Available)?.transportType == NetworkCapabilities.TRANSPORT_WIFI
        return onWifi || !preferences.preferencesFlow.first().downloadOnlyOnWifi
    }

    override fun getDownloadStateFlow(movieId: String): Flow<DownloadItemMovie?> =
        storeModule.state.map { items -> items.filterIsInstance<DownloadItemMovie>().firstOrNull { it.id == movieId } }
}
