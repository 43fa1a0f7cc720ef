// Stand-in for the vendor's CMS client SDK, which is not served: the CMS content service (menus
// and pages with their linked entries), read from the CMS address it is created with.
package app.cms

import app.request.RequestOptions
import app.service.CmsHttp
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.jsonObject

/** Menus and pages of the CMS at [baseUrl]. */
class AccedoControlCmsService(private val baseUrl: String) {

    /** The menu [id]; with [relatives] its items carry their pages. */
    suspend fun getMenu(id: String, relatives: Boolean, requestOptions: RequestOptions): JsonObject =
        CmsHttp.get(baseUrl, "/cms/menus/$id", mapOf("relatives" to relatives.toString(), "locale" to requestOptions.locale))
            .jsonObject

    /** The page [id] with its containers and the [relatives] named (such as its theme) embedded. */
    suspend fun getPageData(id: String, relatives: Array<String>, requestOptions: RequestOptions): JsonElement =
        CmsHttp.get(baseUrl, "/cms/pages/$id", mapOf("relatives" to relatives.joinToString(","), "locale" to requestOptions.locale))
}
