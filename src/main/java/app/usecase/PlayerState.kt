package app.usecase

import app.repository.ContentRepository
import datasource.MiddlewareDataSource
import local.LocalUserAuthDataSource
import tv.accedo.elevate.domain.model.Asset

/**
 * The signed-in user's favourites (the watchlist) as the details pages change them: the favorites
 * service stores the change, then the local copy that the pages observe is synced again.
 */
class PlayerState(
    private val middlewareDataSource: MiddlewareDataSource,
    private val localUserAuthDataSource: LocalUserAuthDataSource,
    private val contentRepository: ContentRepository,
) {
    suspend fun updateFavorite(asset: Asset, isFavorite: Boolean): Result<Unit> {
        val userId = localUserAuthDataSource.getUserCredentials().id
        val result = if (isFavorite) {
            middlewareDataSource.addFavorite(userId, asset.id)
        } else {
            middlewareDataSource.removeFavorite(userId, asset.id)
        }
        contentRepository.refreshUserData()
        return result
    }
}
