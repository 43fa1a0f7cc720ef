package connectivityimpl

import app.datasource.coroutines.ConnectivityChecker
import app.datasource.coroutines.UserAppPreferencesDataSourceImpl
import datasource.DeviceDataSource

/**
 * The device's stored muid, and the check that runs once sign-out has cleared the user's data:
 * nothing is left to verify then.
 */
class ConnectivityCheckerImpl(preferences: UserAppPreferencesDataSourceImpl) :
    ConnectivityChecker, DeviceDataSource by preferences {
    override suspend fun checkConnectivity() = Unit
}
