package device

import app.account.datasource.AccountDataSourceImpl

/**
 * Gives the user's MUID for the player's analytics: the stored one, else a new one from the
 * middleware.
 */
class MuidProvider(private val accountDataSource: AccountDataSourceImpl) {
    suspend fun getMuid() = accountDataSource.createUserMuid()
}
