package sources

import remote.QueryResult

/**
 * Runs a content query (a container's query) for one page of assets.
 */
interface DeviceDataSource {
    suspend fun fetchFromQuery(query: String, offset: Int, limit: Int): QueryResult
}
