package app.content.datasource

import assetmappers.AssetToDomainMapper
import dispatchers.AppDispatcher
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext
import local.LocalSource
import paging.PagedResult
import remote.RemoteClient
import resultmappers.ResultToDomainMapper
import services.AppConfigSourceImpl
import services.DeviceDataSourceImpl
import sources.AppConfigSource
import sources.DeviceDataSource
import sources.RemoteContentDataSource
import timber.log.Timber
import tv.accedo.elevate.domain.model.Episode

class ContentDataSourceImpl(
    dispatcher: AppDispatcher,
    remoteService: DeviceDataSourceImpl,
    cache: AppConfigSourceImpl,
    val assetToDomainMapper: AssetToDomainMapper,
    val resultToDomainMapper: ResultToDomainMapper,
) : RemoteContentDataSource {

    /**
     * These properties hold the concrete constructor arguments under their interface types, so the
     * rest of the class sees only those interfaces.
     */
    val dispatcher: CoroutineDispatcher = dispatcher
    val remoteService: DeviceDataSource = remoteService
    val cache: AppConfigSource = cache

    val localSource: LocalSource by lazy { LocalSource() }
    /**
     * RemoteClient is built on first use and reads its settings from the same cache instance.
     */
    val remoteClient: RemoteClient by lazy { RemoteClient(appConfig = cache) }

    private suspend fun queryAssets(query: String, offset: Int, limit: Int) = withContext(dispatcher) {
        runCatching {
            val data = remoteService.fetchFromQuery(query, offset, limit)
            // The category row is stored with every fetched id before any mapping, so the cache
            // holds assets even when the mapper rejects them.
            val localCat = localSource.putCategory(query, offset, data.assets.map { it.id })
            localSource.appendAssets(data.assets, localCat)
            data.assets.mapNotNull(assetToDomainMapper::mapAsset)
        }
    }

    override suspend fun fetchContentFromQuery(
        query: String,
        offset: Int,
        limit: Int,
    ) = withContext(dispatcher) {
        // The page is built from mapped assets, so assets the mapper drops count toward a short
        // page. With limit 20: 20 items gives hasNextPage true, 7 items gives false, and an empty
        // page at offset 40 gives false.
        queryAssets(query, offset, limit).mapCatching { assets ->
            PagedResult(
                index = offset,
                data = assets,
                // No next page after a short page, or after an empty page past the first one
                hasNextPage = !(offset > 0 && assets.isEmpty() || assets.size < limit)
            )
        }
    }

    override suspend fun fetchMovie(id: String) = withContext(dispatcher) {
        runCatching {
            val movie = localSource.findById(id)
            assetToDomainMapper.mapMovie(movie)
        }
    }

    override suspend fun fetchShow(id: String) =
        runCatching {
            val show = withContext(dispatcher) {
                assetToDomainMapper.mapShow(localSource.findById(id))
            }
            val seasons = withContext(dispatcher) {
                localSource.findSeasons(id)
            }
            // The show's id and season fields are replaced with the requested id and the locally
            // stored seasons, so seasonCount always equals seasons.size.
            show.copy(id = id, seasonCount = seasons.size, seasons = seasons)
        }.onFailure {
            Timber.d(it, "Error: ${it.message}")
        }

    override suspend fun fetchEpisode(id: String) = withContext(dispatcher) {
        runCatching {
            val show = localSource.findById(id)
            assetToDomainMapper.mapEpisode(show)
        }
    }

    override suspend fun fetchEpisodesBySeasonId(showId: String, seasonId: String) = withContext(dispatcher) {
        runCatching {
            val seasons = localSource.findEpisodesBySeason(showId, seasonId)
            val episodes = seasons.map(assetToDomainMapper::mapEpisode)

            // sortedWith is stable, so episodes with equal numbers keep the order of the local
            // lookup.
            episodes.sortedWith(
                Comparator<Episode> { a, b ->
                    compareValues(a.episodeNumber, b.episodeNumber)
                }
            )
        }
    }

    override suspend fun fetchSearch(query: String, pageSize: String, pageNumber: String) =
        withContext(dispatcher) {
            runCatching {
                // Page size and number are passed through as strings without validation.
                val queryResult = remoteClient.search(
                    query = query,
                    pageSize = pageSize,
                    pageNr = pageNumber,
                )

                queryResult.results.map(resultToDomainMapper::map)
            }.onFailure {
                Timber.d(it, "Error: ${it.message}")
            }
        }

    override suspend fun fetchRecommendations(pageSize: String, pageNumber: String, type: String) =
        withContext(dispatcher) {
            runCatching {
                val queryResult = remoteClient.recommendations(
                    pageSize = pageSize,
                    pageNr = pageNumber,
                    type = type,
                )

                queryResult.results.map(resultToDomainMapper::map)
            }.onFailure {
                Timber.d(it, "Error: ${it.message}")
            }
        }

    override suspend fun fetchAssetRecommendations(pageSize: String, pageNumber: String, assetId: String) =
        withContext(dispatcher) {
            runCatching {
                val queryResult = remoteClient.assetRecommendations(
                    pageSize = pageSize,
                    pageNr = pageNumber,
                    assetId = assetId,
                )

                queryResult.results.map(resultToDomainMapper::map)
            }.onFailure {
                Timber.d(it, "Error: ${it.message}")
            }
        }
}
