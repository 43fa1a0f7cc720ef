// Stand-in for the vendor's CMS client SDK, which is not served: the publish service (locales and
// published entries by id), read from the CMS address it is created with.
package app.service

import android.content.Context
import app.request.RequestOptions
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive

/** The locales and published entries of the CMS at [baseUrl]. */
class AccedoOnePublishService(private val baseUrl: String) {

    /** A locale the CMS has entries in. */
    class Locale(val code: String, val displayName: String)

    suspend fun availableLocales(context: Context): List<Locale> =
        CmsHttp.get(baseUrl, "/cms/locales").jsonObject.getValue("locales").jsonArray.map {
            Locale(it.jsonObject.getValue("code").jsonPrimitive.content, it.jsonObject.getValue("displayName").jsonPrimitive.content)
        }

    /** The entry [id] in the options' locale. */
    suspend fun getEntry(id: String, requestOptions: RequestOptions): JsonElement =
        CmsHttp.get(baseUrl, "/cms/entries/$id", mapOf("locale" to requestOptions.locale))

    /** The entries [ids] (those that exist) as one array, in the options' locale. */
    suspend fun getEntries(ids: List<String>, requestOptions: RequestOptions): JsonElement =
        CmsHttp.get(baseUrl, "/cms/entries", mapOf("id" to ids.joinToString(","), "locale" to requestOptions.locale))
}
