package app.datasource.coroutines

import datasource.DeviceDataSource

/**
 * The device's preferences as sign-out reads them: the stored muid, and the check that runs once
 * the user's data is cleared.
 */
interface ConnectivityChecker : DeviceDataSource {
    suspend fun checkConnectivity()
}
