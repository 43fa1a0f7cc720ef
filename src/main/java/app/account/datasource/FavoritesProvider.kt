/*
 * Supplies, on each call, a new FavoritesApiImpl aimed at the configured favorites service URL,
 * with the account data source's session getter and muid.
 */
package app.account.datasource

import app.api.requests.FavoritesApiImpl
import app.datasource.coroutines.ApplicationConfigurationDataSourceImpl
import app.datasource.coroutines.UserAppPreferencesDataSourceImpl

internal class FavoritesProvider(private val dataSource: AccountDataSourceImpl) :
    () -> FavoritesApiImpl {
    /**
     * The casts throw ClassCastException if remoteSource or muidDataSource is another
     * implementation, and the muid is read once per invoke.
     */
    override fun invoke(): FavoritesApiImpl =
        FavoritesApiImpl(
            (dataSource.remoteSource as ApplicationConfigurationDataSourceImpl)
                .getApplicationConfiguration().favoritesServiceUrl,
            dataSource.accedoOne::getSession,
            (dataSource.muidDataSource as UserAppPreferencesDataSourceImpl).getMuid()
        )
}
