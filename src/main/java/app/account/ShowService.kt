package app.account

import kotlinx.coroutines.ExperimentalCoroutinesApi
import app.usecase.UserDataProvider
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.map
import local.LocalUserAuthDataSource
import tv.accedo.elevate.domain.model.Movie

/**
 * The user's own data about the catalogue kept on the device (favourites, watched positions),
 * following whoever is signed in.
 */
@OptIn(ExperimentalCoroutinesApi::class)
class ShowService(
    val localAssetRepository: LocalAssetRepository,
    val credentialsProvider: LocalUserAuthDataSource,
) : UserDataProvider {
    val watchedContents = WatchedContentsUseCase(credentialsProvider, localAssetRepository)

    fun isFavoriteFlow(movieId: String): Flow<Boolean> =
        FavoriteContentUserIdFlow(credentialsProvider.userCredentialsFlow).flatMapLatest { userId ->
            flow { FavoriteContentFlatMap(localAssetRepository, movieId)(this, userId) }
        }

    /** Whether the show is in the user's favourites. */
    fun observeEnabled(showId: String): Flow<Boolean> = isFavoriteFlow(showId)

    /** The movie as the user last watched it, or null if they have not. */
    fun getMovieUserDataFlow(movieId: String): Flow<Movie?> =
        WatchedAssetsUserIdFlow(credentialsProvider.userCredentialsFlow).flatMapLatest { userId ->
            flow { WatchedAssetsFlatMap(localAssetRepository)(this, userId) }
        }.map { watched -> watched.filterIsInstance<Movie>().firstOrNull { it.id == movieId } }
}
