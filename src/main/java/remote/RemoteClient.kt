/*
 * Sends GET requests to the configured content service and decodes their JSON bodies into
 * QueryResult or SearchResult. Every public call ends in the private get, which runs on the IO
 * dispatcher, joins the parameter strings and raises Refusal for any status but 200.
 */
package remote

import datasource.AppConfigSource
import java.io.IOException
import java.net.HttpURLConnection
import java.net.URL
import java.net.URLEncoder
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.serialization.KSerializer
import kotlinx.serialization.json.Json

/**
 * The content service's HTTP client: queries, search, recommendations, channels and programs, at
 * the content service address of the loaded configuration.
 */
class RemoteClient(private val appConfig: AppConfigSource) {

    /**
     * Unknown fields in a response are skipped instead of failing the decode, and absent ones take
     * the data classes' defaults.
     */
    private val json = Json { ignoreUnknownKeys = true }

    /** [query] is the container's query, URL query parameters such as "type=movie&genre=Drama". */
    suspend fun query(query: String, offset: Int, limit: Int): QueryResult =
        get("/assets", QueryResult.serializer(), "offset=$offset&limit=$limit", query)

    /**
     * Free-text values are URL-encoded here, while the container query given to query is appended
     * unencoded.
     */
    suspend fun search(query: String, pageSize: String, pageNr: String): SearchResult =
        get("/search", SearchResult.serializer(), "q=${encode(query)}&pageSize=${encode(pageSize)}&pageNumber=${encode(pageNr)}")

    suspend fun recommendations(pageSize: String, pageNr: String, type: String): SearchResult =
        get("/recommendations", SearchResult.serializer(), "type=${encode(type)}&pageSize=${encode(pageSize)}&pageNumber=${encode(pageNr)}")

    suspend fun assetRecommendations(pageSize: String, pageNr: String, assetId: String): SearchResult =
        get("/recommendations", SearchResult.serializer(), "assetId=${encode(assetId)}&pageSize=${encode(pageSize)}&pageNumber=${encode(pageNr)}")

    /**
     * Fetches every channel in one request, with offset 0 and limit Int.MAX_VALUE.
     */
    suspend fun channels(): QueryResult = query("type=channel", 0, Int.MAX_VALUE)

    suspend fun programs(channelId: String, fromTime: Long, toTime: Long): QueryResult =
        query("type=program&channelId=${encode(channelId)}&from=$fromTime&to=$toTime", 0, Int.MAX_VALUE)

    /** The content service answered a request with an error [status]. */
    class Refusal(val status: Int, path: String) : IOException("Content service answered $status for $path")

    private suspend fun <T> get(path: String, serializer: KSerializer<T>, vararg query: String): T =
        withContext(Dispatchers.IO) {
            val baseUrl = appConfig.getApplicationConfiguration().contentServiceUrl
            if (baseUrl.isEmpty()) throw IOException("No content service in the configuration")
            // Empty parts are dropped, so an empty container query leaves just offset=0&limit=20
            // rather than a trailing ampersand.
            val parameters = query.filter { it.isNotEmpty() }.joinToString("&")
            // Trimming trailing slashes keeps a base ending in / from doubling the slash that
            // starts the path.
            val connection = URL(baseUrl.trimEnd('/') + path + "?" + parameters).openConnection() as HttpURLConnection
            try {
                // Reading responseCode sends the request. Any other code, even another 2xx, throws
                // before the body is read.
                if (connection.responseCode != HttpURLConnection.HTTP_OK) {
                    throw Refusal(connection.responseCode, path)
                }
                json.decodeFromString(serializer, connection.inputStream.use { it.readBytes().decodeToString() })
            } finally {
                // Runs on success and on every throw.
                connection.disconnect()
            }
        }

    private fun encode(value: String) = URLEncoder.encode(value, Charsets.UTF_8.name())
}
