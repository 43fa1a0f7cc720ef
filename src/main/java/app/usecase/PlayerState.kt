package app.usecase

import app.repository.ContentRepository
import tv.accedo.elevate.domain.model.Asset

/**
 * The user's favourites (the watchlist) as the details pages change them, through the content
 * repository's watchlist (favorites service first, then the device's copy the pages observe).
 */
class PlayerState(private val contentRepository: ContentRepository) {
    suspend fun updateFavorite(asset: Asset, isFavorite: Boolean): Result<Unit> =
        if (isFavorite) contentRepository.addToWatchlist(asset) else contentRepository.removeFromWatchlist(asset)
}
