package connectivityimpl

import app.datasource.coroutines.ConnectivityChecker
import app.datasource.coroutines.UserAppPreferencesDataSourceImpl
import datasource.DeviceDataSource
import datasource.SubscriptionDataSourceImpl
import tv.accedo.elevate.domain.model.subscription.PackageType

/**
 * The device's stored muid, and the check that runs once sign-out has cleared the user's data:
 * nothing is left to verify then; and the session's stored package type.
 */
class ConnectivityCheckerImpl(private val preferences: UserAppPreferencesDataSourceImpl) :
    ConnectivityChecker, DeviceDataSource by preferences {
    override suspend fun checkConnectivity() = Unit

    override fun getSessionState(): PackageType = SubscriptionDataSourceImpl(preferences).getPackageType()
}
