// Stand-in for the app's backend services, which cannot be reached here: the CMS (application
// status, metadata, publish check, locales, entries by id, menus and pages with their linked
// entries), answered from the catalog's "cms" section.
package stubserver

import app.cms.JsonEntryUtils
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.put

/**
 * The CMS routes over the catalog's "cms" section. An entry's `_locales` holds, per locale, the
 * fields that differ from the default ones; `{{baseUrl}}` in the metadata becomes this server.
 */
class CmsRoutes(catalog: JsonObject, private val baseUrl: String) {

    private val cms = catalog["cms"]?.jsonObject ?: JsonObject(emptyMap())
    private val entries = cms["entries"]?.jsonArray?.map { it.jsonObject }.orEmpty()

    val routes: List<StubRoute> = listOf(
        StubRoute("GET", "/cms/status", false) { it.respond(200, cms["status"] ?: JsonObject(emptyMap())) },
        StubRoute("GET", "/cms/metadata", false, ::metadata),
        StubRoute("GET", "/cms/publish", false, ::publish),
        StubRoute("GET", "/cms/locales", false) { it.respond(200, buildJsonObject { put("locales", cms["locales"] ?: JsonArray(emptyList())) }) },
        StubRoute("GET", "/cms/entries", false, ::entriesById),
        StubRoute("GET", "/cms/entries/{}", false, ::entry),
        StubRoute("GET", "/cms/menus/{}", false, ::resolvedEntry),
        StubRoute("GET", "/cms/pages/{}", false, ::resolvedEntry),
    )

    private fun metadata(call: StubCall) {
        val metadata = cms["metadata"] ?: return call.refuse(404, "NOT_FOUND")
        call.respond(200, Json.parseToJsonElement(metadata.toString().replace("{{baseUrl}}", baseUrl)))
    }

    /** The ids of the published entries. */
    private fun publish(call: StubCall) = call.respond(200, buildJsonObject {
        put("entries", JsonArray(entries.map { JsonPrimitive(JsonEntryUtils.entryId(it)) }))
    })

    /** The entries named by the comma-separated `id` query, those that exist, in that order. */
    private fun entriesById(call: StubCall) {
        val ids = call.query["id"].orEmpty().split(',').filter { it.isNotEmpty() }
        call.respond(200, JsonArray(ids.mapNotNull { find(it) }.map { localized(it, call.query["locale"]) }))
    }

    private fun entry(call: StubCall) {
        val entry = find(call.pathParams[0]) ?: return call.refuse(404, "NOT_FOUND")
        call.respond(200, localized(entry, call.query["locale"]))
    }

    /** A menu or page with its links replaced by the entries they name; a menu only with `relatives=true`. */
    private fun resolvedEntry(call: StubCall) {
        val locale = call.query["locale"]
        val entry = localized(find(call.pathParams[0]) ?: return call.refuse(404, "NOT_FOUND"), locale)
        if (call.path.startsWith("/cms/menus/") && call.query["relatives"] != "true") return call.respond(200, entry)
        call.respond(200, JsonEntryUtils.resolveLinkedEntries(entry, JsonArray(entries.map { localized(it, locale) })))
    }

    private fun find(id: String): JsonObject? = entries.firstOrNull { JsonEntryUtils.entryId(it) == id }

    private fun localized(entry: JsonObject, locale: String?): JsonObject {
        val overrides = (entry["_locales"] as? JsonObject)?.get(locale.orEmpty()) as? JsonObject
        return JsonObject(entry.filterKeys { it != "_locales" } + overrides.orEmpty())
    }
}
