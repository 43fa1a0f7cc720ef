package tv.accedo.elevate.domain.util

/**
 * The device's network: available over a transport (NetworkCapabilities.TRANSPORT_*, mobile data as 2),
 * or offline.
 */
sealed class ConnectionState {
    data class Available(val transportType: Int) : ConnectionState()

    object Offline : ConnectionState()
}
