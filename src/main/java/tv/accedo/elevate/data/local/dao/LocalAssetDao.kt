package tv.accedo.elevate.data.local.dao

import kotlinx.coroutines.flow.Flow
import tv.accedo.elevate.data.local.model.LocalAssetEntity

/**
 * Reads and writes the asset rows; [user] picks user_local_asset (a signed-in user's rows) over
 * anon_local_asset.
 */
interface LocalAssetDao {
    suspend fun upsert(assets: List<LocalAssetEntity>, user: Boolean)

    suspend fun deleteAll(user: Boolean)

    fun observeFavorites(user: Boolean): Flow<List<LocalAssetEntity>>

    fun observeIsFavorite(assetId: String, user: Boolean): Flow<Boolean>

    fun observeWatched(user: Boolean): Flow<List<LocalAssetEntity>>

    fun observeWatchedEpisodes(showId: String, user: Boolean): Flow<List<LocalAssetEntity>>
}
