// Stand-in for the vendor's CMS client SDK, which is not served: the one kind of request its
// services make, an HTTP GET answered with JSON, against the CMS address the app gives them.
package app.service

import java.io.IOException
import java.net.HttpURLConnection
import java.net.URL
import java.net.URLEncoder
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonElement

/** GETs a CMS path and reads its JSON answer; any status but 200 fails with an IOException. */
internal object CmsHttp {

    suspend fun get(baseUrl: String, path: String, query: Map<String, String?> = emptyMap()): JsonElement =
        withContext(Dispatchers.IO) {
            val parameters = query.filterValues { !it.isNullOrEmpty() }
                .map { (name, value) -> "$name=${URLEncoder.encode(value, Charsets.UTF_8.name())}" }
                .joinToString("&")
            val url = URL(baseUrl.trimEnd('/') + path + if (parameters.isEmpty()) "" else "?$parameters")
            val connection = url.openConnection() as HttpURLConnection
            try {
                if (connection.responseCode != HttpURLConnection.HTTP_OK) {
                    throw IOException("CMS answered ${connection.responseCode} for $path")
                }
                Json.parseToJsonElement(connection.inputStream.use { it.readBytes().decodeToString() })
            } finally {
                connection.disconnect()
            }
        }
}
