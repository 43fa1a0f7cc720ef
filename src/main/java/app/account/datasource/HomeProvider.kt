package app.account.datasource

import app.api.requests.MiddlewareApiImpl

/**
 * The base URL is fixed here rather than read from application configuration.
 */
internal class HomeProvider(private val dataSource: AccountDataSourceImpl) : () -> MiddlewareApiImpl {
    override fun invoke(): MiddlewareApiImpl =
        MiddlewareApiImpl(
            "https://api-gateway.example/",
            dataSource.accedoOne::getSession,
            dataSource.sessionManager.getToken(),
            dataSource.muidDataSource
        )
}
