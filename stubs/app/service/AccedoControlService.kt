// Stand-in for the vendor's CMS client SDK, which is not served: the application service (status,
// metadata, configuration, publish check), read from the CMS address it is created with.
package app.service

import android.content.Context
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.int
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive

/** The application's status, metadata and published state in the CMS at [baseUrl]. */
class AccedoControlService(private val baseUrl: String) {

    /** The application's status; 0 is active. */
    class Status(val statusCode: Int)

    /** Succeeds when the CMS has the application's files published. */
    suspend fun getPublishFiles(context: Context): Result<Unit> =
        runCatching { CmsHttp.get(baseUrl, "/cms/publish") }.map { }

    /** The metadata's text values by key. */
    suspend fun getConfiguration(context: Context): Map<String, String> =
        getMetadataRaw(context).jsonObject
            .mapNotNull { (key, value) -> (value as? JsonPrimitive)?.takeIf { it.isString }?.let { key to it.content } }
            .toMap()

    suspend fun getMetadataRaw(context: Context): JsonElement = CmsHttp.get(baseUrl, "/cms/metadata")

    suspend fun getApplicationStatus(): Status =
        Status(CmsHttp.get(baseUrl, "/cms/status").jsonObject.getValue("statusCode").jsonPrimitive.int)
}
