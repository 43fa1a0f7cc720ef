/*
 * Passes each query page request straight to a RemoteClient built once from the given
 * configuration source. The client's errors reach the caller unchanged.
 */
package services

import datasource.AppConfigSource
import remote.QueryResult
import remote.RemoteClient
import sources.DeviceDataSource

/**
 * Runs content queries against the content service.
 */
class DeviceDataSourceImpl(appConfig: AppConfigSource) : DeviceDataSource {

    private val client = RemoteClient(appConfig)

    override suspend fun fetchFromQuery(query: String, offset: Int, limit: Int): QueryResult =
        client.query(query, offset, limit)
}
