/*
 * Supplies, on each call, a new MiddlewareApiImpl aimed at the configured continue-watching base
 * URL, with the account data source's session getter, token and muid source.
 */
package app.account.datasource

import app.api.requests.MiddlewareApiImpl
import app.datasource.coroutines.ApplicationConfigurationDataSourceImpl

internal class ContinueWatchingProvider(private val dataSource: AccountDataSourceImpl) :
    () -> MiddlewareApiImpl {
    /**
     * The session getter is passed as a reference and called later, but the token is read here,
     * once per invoke.
     */
    override fun invoke(): MiddlewareApiImpl =
        MiddlewareApiImpl(
            (dataSource.remoteSource as ApplicationConfigurationDataSourceImpl)
                .getApplicationConfiguration().continueWatchingBaseUrl,
            dataSource.accedoOne::getSession,
            dataSource.sessionManager.getToken(),
            dataSource.muidDataSource
        )
}
