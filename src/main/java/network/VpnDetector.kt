package network

import android.content.Context
import android.net.ConnectivityManager as AndroidConnectivityManager
import android.net.NetworkCapabilities
import kotlinx.coroutines.flow.Flow

/**
 * Tells whether the active network runs over a VPN transport, now and as it changes.
 */
class VpnDetector(context: Context) {
    private val manager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as AndroidConnectivityManager
    private val connectivity = ConnectivityManager(context)

    fun isVpnConnected(): Boolean =
        manager.getNetworkCapabilities(manager.activeNetwork)?.hasTransport(NetworkCapabilities.TRANSPORT_VPN) == true

    /** Whether a VPN is on, at each change of the default network: a VPN switched on keeps the network up. */
    fun observeVpnState(): Flow<Boolean> = connectivity.observe(::isVpnConnected)
}
