package app.account.datasource

import app.api.requests.MiddlewareApiImpl

/**
 * The middleware's base URL is the setting `middleware.baseUrl` (a system property), which a run
 * points at the middleware it uses.
 */
internal class HomeProvider(private val dataSource: AccountDataSourceImpl) : () -> MiddlewareApiImpl {
    override fun invoke(): MiddlewareApiImpl =
        MiddlewareApiImpl(
            System.getProperty("middleware.baseUrl") ?: error("middleware.baseUrl is not set"),
            dataSource.accedoOne::getSession,
            dataSource.sessionManager.getToken(),
            dataSource.muidDataSource
        )
}
