package app.account

import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flow
import local.LocalUserAuthDataSource
import tv.accedo.elevate.domain.model.Asset
import tv.accedo.elevate.domain.model.account.UserCredentials

/**
 * What the signed-in user (or the device, when nobody is) has watched, from the local store.
 */
@OptIn(ExperimentalCoroutinesApi::class)
class WatchedContentsUseCase(
    val accountRepository: LocalUserAuthDataSource,
    private val localAssetRepository: LocalAssetRepository,
) {
    fun combineUserCredentials(userCredentialsFlow: Flow<UserCredentials>): Flow<List<Asset>> =
        WatchedAssetsUserIdFlow(userCredentialsFlow).flatMapLatest { userId ->
            flow { WatchedAssetsFlatMap(localAssetRepository)(this, userId) }
        }
}
