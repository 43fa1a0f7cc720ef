package app.datasource.coroutines

import datasource.DeviceDataSource

/**
 * The device's preferences as the middleware client and sign-out read them: the stored muid,
 * and the check that runs after a sign-out.
 */
interface ConnectivityChecker : DeviceDataSource {
    val muid: String
    suspend fun checkConnectivity()
}
