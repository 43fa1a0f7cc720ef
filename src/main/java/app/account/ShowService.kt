package app.account

import kotlinx.coroutines.ExperimentalCoroutinesApi
import app.usecase.UserDataProvider
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.map
import local.LocalUserAuthDataSource
import app.mycontent.MyContentModuleState
import tv.accedo.elevate.domain.model.Movie
import tv.accedo.elevate.domain.model.Show
import tv.accedo.elevate.domain.model.ShowSubType
import tv.app1001.android.R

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

    /**
     * The my-content tabs of the signed-in user (or of the device): continue watching (the assets
     * started), then the watchlist's movies, series and TV shows.
     */
    fun fetchMyContent(isLoggedIn: Boolean): Flow<List<MyContentModuleState>> = combine(
        localAssetRepository.dataSource.observeWatchedAssets(isLoggedIn),
        localAssetRepository.dataSource.observeFavoriteAssets(isLoggedIn),
    ) { watched, favorites ->
        val shows = favorites.filterIsInstance<Show>()
        listOf(
            MyContentModuleState(R.string.continueWatching, watched),
            MyContentModuleState(R.string.movies, favorites.filterIsInstance<Movie>()),
            MyContentModuleState(R.string.series, shows.filter { it.subtype == ShowSubType.SERIES }),
            MyContentModuleState(R.string.tvShows, shows.filter { it.subtype == ShowSubType.TV_SHOW }),
        )
    }
}
