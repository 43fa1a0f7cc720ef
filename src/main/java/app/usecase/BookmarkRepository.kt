package app.usecase

import app.account.ShowService
import tv.accedo.elevate.domain.model.Asset
import tv.accedo.elevate.domain.model.Episode
import tv.accedo.elevate.domain.model.Movie

/**
 * Keeps how far the user watched a movie or an episode on the device, under the signed-in user or
 * the device itself, for continue watching and for resuming playback.
 */
class BookmarkRepository(private val showService: ShowService) {

    suspend fun update(asset: Asset, positionMs: Long, durationMs: Long) = saveBookmark(asset, positionMs, durationMs)

    suspend fun saveBookmark(item: Asset, watchPosition: Long, runtimeInMillis: Long) {
        val watched = when (item) {
            is Movie -> item.copy(watchedPosition = watchPosition, duration = runtimeInMillis)
            is Episode -> item.copy(
                watchedPosition = watchPosition, duration = runtimeInMillis, lastWatchedAt = System.currentTimeMillis(),
            )
            else -> return
        }
        val isUser = showService.credentialsProvider.getUserCredentials().id.isNotEmpty()
        showService.localAssetRepository.dataSource.updateList(listOf(watched), isUser)
    }
}
