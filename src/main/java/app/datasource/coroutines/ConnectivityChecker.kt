package app.datasource.coroutines

import datasource.DeviceDataSource
import tv.accedo.elevate.domain.model.subscription.PackageType

/**
 * The device's preferences as sign-out reads them: the stored muid, and the check that runs once
 * the user's data is cleared; and the session's package type.
 */
interface ConnectivityChecker : DeviceDataSource {
    suspend fun checkConnectivity()

    /** The package type of the session's subscription, as the app keeps it. */
    fun getSessionState(): PackageType
}
