/*
 * Maps domain assets to and from LocalAssetEntity rows and passes them to the DAO, with isUser
 * choosing the signed-in table over the anonymous one. Writes go through toEntity, which keeps
 * only movies, episodes, shows and channels. Each observe method maps the DAO's flow through
 * toAsset, which drops rows whose asset_type it does not know. Only the fields toEntity stores
 * survive a round trip, so an asset read back has, for example, an empty description and no
 * genres.
 */
package tv.accedo.elevate.data.local.datasource

import java.util.Calendar
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import tv.accedo.elevate.data.local.dao.LocalAssetDao
import tv.accedo.elevate.data.local.model.LocalAssetEntity
import tv.accedo.elevate.domain.model.Asset
import tv.accedo.elevate.domain.model.Channel
import tv.accedo.elevate.domain.model.Episode
import tv.accedo.elevate.domain.model.Movie
import tv.accedo.elevate.domain.model.Show
import tv.accedo.elevate.domain.model.ShowSubType

/**
 * The watchlist and watch progress kept on the device, as domain assets: a signed-in user's rows
 * apart from the anonymous ones.
 */
class LocalDataSourceImpl(private val dao: LocalAssetDao) {

    /**
     * Clears only the signed-in user's table; anonymous rows stay.
     */
    suspend fun deleteUserData() = dao.deleteAll(user = true)

    /** Writes each asset as a row, replacing the row of the same id. */
    suspend fun updateList(assets: List<Asset>, isUser: Boolean) =
        dao.upsert(assets.mapNotNull(::toEntity), isUser)

    fun observeFavoriteAssets(isUser: Boolean): Flow<List<Asset>> =
        dao.observeFavorites(isUser).map { rows -> rows.mapNotNull(::toAsset) }

    fun observeFavoriteContent(contentId: String, isUser: Boolean): Flow<Boolean> =
        dao.observeIsFavorite(contentId, isUser)

    fun observeWatchedAssets(isUser: Boolean): Flow<List<Asset>> =
        dao.observeWatched(isUser).map { rows -> rows.mapNotNull(::toAsset) }

    /**
     * The type filter keeps only Episode values, so a row of another type with the same show id is
     * dropped.
     */
    fun observeWatchedEpisodes(seriesId: String, isUser: Boolean): Flow<List<Episode>> =
        dao.observeWatchedEpisodes(seriesId, isUser).map { rows -> rows.mapNotNull(::toAsset).filterIsInstance<Episode>() }

    /**
     * Returns null for any other Asset kind, such as Category, and the mapNotNull in updateList
     * then skips it. Only an episode stores its last watch time, and a value of 0 or less becomes
     * the current time, so lastWatchedAt 0 is saved as now. The other kinds take the entity's
     * default, which is the time of writing, so favorites are ordered by when each row was last
     * written.
     */
    private fun toEntity(asset: Asset): LocalAssetEntity? = when (asset) {
        is Movie -> LocalAssetEntity(
            assetId = asset.id, watchedPosition = asset.watchedPosition, duration = asset.duration,
            title = asset.title, images = asset.images, assetType = MOVIE, isFavorite = asset.isFavorite,
            premiumContentType = asset.premiumContentType, mpegStreamDetails = asset.mpegStreamDetails,
        )
        is Episode -> LocalAssetEntity(
            assetId = asset.id, showId = asset.showId, seasonNumber = asset.seasonNumber,
            episodeNumber = asset.episodeNumber, watchedPosition = asset.watchedPosition, duration = asset.duration,
            lastWatchedAt = asset.lastWatchedAt.takeIf { it > 0 }
                ?.let { millis -> Calendar.getInstance().apply { timeInMillis = millis } } ?: Calendar.getInstance(),
            title = asset.title, subtitle = asset.showTitle, images = asset.images, assetType = EPISODE,
            isFavorite = asset.isFavorite, premiumContentType = asset.premiumContentType,
            mpegStreamDetails = asset.mpegStreamDetails,
        )
        is Show -> LocalAssetEntity(
            assetId = asset.id, title = asset.title, images = asset.images, assetType = SHOW,
            isFavorite = asset.isFavorite, subtype = ShowSubType.encodeSubtype(asset.subtype),
            premiumContentType = asset.premiumContentType,
        )
        is Channel -> LocalAssetEntity(
            assetId = asset.id, title = asset.title, images = asset.images, assetType = CHANNEL,
            isFavorite = asset.isFavorite, premiumContentType = asset.premiumContentType,
        )
        else -> null
    }

    /**
     * Reverses toEntity by the stored asset_type string; the episode's show title comes back from
     * the subtitle column it was written to.
     */
    private fun toAsset(row: LocalAssetEntity): Asset? = when (row.assetType) {
        MOVIE -> Movie(
            id = row.assetId, title = row.title, images = row.images, duration = row.duration,
            watchedPosition = row.watchedPosition, isFavorite = row.isFavorite,
            premiumContentType = row.premiumContentType, mpegStreamDetails = row.mpegStreamDetails,
        )
        EPISODE -> Episode(
            id = row.assetId, title = row.title, images = row.images, duration = row.duration,
            watchedPosition = row.watchedPosition, isFavorite = row.isFavorite,
            premiumContentType = row.premiumContentType, showId = row.showId, showTitle = row.subtitle,
            seasonNumber = row.seasonNumber, episodeNumber = row.episodeNumber,
            lastWatchedAt = row.lastWatchedAt.timeInMillis, mpegStreamDetails = row.mpegStreamDetails,
        )
        SHOW -> Show(
            id = row.assetId, title = row.title, images = row.images, isFavorite = row.isFavorite,
            premiumContentType = row.premiumContentType, subtype = ShowSubType.getSubtype(row.subtype),
        )
        CHANNEL -> Channel(
            id = row.assetId, title = row.title, images = row.images, isFavorite = row.isFavorite,
            premiumContentType = row.premiumContentType,
        )
        else -> null
    }

    /**
     * These strings are stored in asset_type. Renaming one makes existing rows of that kind read
     * back as null, and they vanish from every list.
     */
    private companion object {
        const val MOVIE = "movie"
        const val EPISODE = "episode"
        const val SHOW = "show"
        const val CHANNEL = "channel"
    }
}
