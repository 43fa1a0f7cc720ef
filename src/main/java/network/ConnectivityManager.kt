package network

import android.content.Context
import android.net.ConnectivityManager as AndroidConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map
import tv.accedo.elevate.domain.util.ConnectionState

/**
 * Wraps Android's ConnectivityManager: the active network's state now and as a Flow of changes.
 */
class ConnectivityManager(context: Context) {
    private val manager =
        context.getSystemService(Context.CONNECTIVITY_SERVICE) as AndroidConnectivityManager

    fun state(): ConnectionState {
        val capabilities = manager.getNetworkCapabilities(manager.activeNetwork) ?: return ConnectionState.Offline
        val transport = TRANSPORTS.firstOrNull { capabilities.hasTransport(it) } ?: return ConnectionState.Offline
        // The app's callers know a mobile-data connection as type 2.
        return ConnectionState.Available(if (transport == NetworkCapabilities.TRANSPORT_CELLULAR) 2 else transport)
    }

    fun observeState(): Flow<ConnectionState> = observe(::state)

    /** [read] now and again at each change of the default network, repeats left out. */
    fun <T> observe(read: () -> T): Flow<T> = callbackFlow {
        val callback = object : AndroidConnectivityManager.NetworkCallback() {
            override fun onAvailable(network: Network) {
                trySend(read())
            }

            override fun onLost(network: Network) {
                trySend(read())
            }

            override fun onCapabilitiesChanged(network: Network, capabilities: NetworkCapabilities) {
                trySend(read())
            }
        }
        trySend(read())
        manager.registerDefaultNetworkCallback(callback)
        awaitClose { manager.unregisterNetworkCallback(callback) }
    }.distinctUntilChanged()

    /** Whether a network is up now. */
    fun isConnected(): Boolean = state() is ConnectionState.Available

    /** Whether a network is up, as it changes. */
    fun observeNetworkState(): Flow<Boolean> = observeState().map { it is ConnectionState.Available }

    /** The network as the player weighs a failed load. */
    fun connectionState(): connectivity.ConnectionState =
        if (isConnected()) connectivity.ConnectionState.ReadyState else connectivity.ConnectionState.LoadedState

    private companion object {
        val TRANSPORTS = listOf(
            NetworkCapabilities.TRANSPORT_WIFI,
            NetworkCapabilities.TRANSPORT_CELLULAR,
            NetworkCapabilities.TRANSPORT_ETHERNET,
            NetworkCapabilities.TRANSPORT_VPN,
            NetworkCapabilities.TRANSPORT_BLUETOOTH,
        )
    }
}
