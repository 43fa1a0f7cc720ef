// Stand-in for the vendor's CMS client SDK, which is not served: the reader of published entries
// as JSON.
package app.publish

import android.content.Context
import app.request.RequestOptions
import app.service.AccedoOnePublishService
import kotlinx.serialization.json.JsonElement

/** Reads published entries through a publish service as JSON. */
object ResponseReader {

    suspend fun readJson(
        service: AccedoOnePublishService,
        context: Context,
        key: String,
        requestOptions: RequestOptions,
    ): JsonElement = service.getEntry(key, requestOptions)

    /** A JSON array of the entries [ids]. */
    suspend fun readAll(
        service: AccedoOnePublishService,
        context: Context,
        ids: List<String>,
        requestOptions: RequestOptions,
    ): JsonElement = service.getEntries(ids, requestOptions)
}
