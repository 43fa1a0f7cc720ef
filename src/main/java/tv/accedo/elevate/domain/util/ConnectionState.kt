package tv.accedo.elevate.domain.util

/**
 * The device's network: available over a transport (NetworkCapabilities.TRANSPORT_*), or offline.
 */
sealed class ConnectionState {
    data class Available(val transportType: Int) : ConnectionState()

    object Offline : ConnectionState()
}
