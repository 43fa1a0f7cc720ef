package repository

import kotlinx.coroutines.flow.Flow
import tv.accedo.elevate.data.local.datasource.LocalDataSourceImpl

/**
 * Whether the signed-in user keeps a channel in their favourites, from the local store.
 */
class ChannelRepository(private val localDataSource: LocalDataSourceImpl) {
    fun getChannel(channelId: String): Flow<Boolean> = localDataSource.observeFavoriteContent(channelId, true)
}
