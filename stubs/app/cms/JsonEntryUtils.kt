// Stand-in for the vendor's CMS client SDK, which is not served: its helpers for CMS entries as
// JSON, where an entry's id is `_meta.id` and a link to another entry is that entry's id.
package app.cms

import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.contentOrNull
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive

/** Reads entry ids and links, and embeds linked entries in place of their ids. */
object JsonEntryUtils {

    fun entryId(entry: JsonObject): String =
        (entry["_meta"] as? JsonObject)?.get("id")?.jsonPrimitive?.contentOrNull.orEmpty()

    /** The ids [field] of [entry] links to: one id or an array of them. */
    fun linkedEntryIds(field: String, entry: JsonObject): List<String> = when (val value = entry[field]) {
        is JsonPrimitive -> listOfNotNull(value.takeIf { it.isString }?.content)
        is JsonArray -> value.mapNotNull { (it as? JsonPrimitive)?.takeIf { link -> link.isString }?.content }
        else -> emptyList()
    }

    /**
     * [entry] with each link to one of the [linked] entries (given one by one or in arrays)
     * replaced by that entry, itself resolved; a link back to an entry on the way stays an id.
     */
    fun resolveLinkedEntries(entry: JsonObject, vararg linked: JsonElement): JsonObject {
        val entries = linked.flatMap { if (it is JsonArray) it else listOf(it) }
            .filterIsInstance<JsonObject>()
            .associateBy(::entryId) - ""
        return resolve(entry, entries, setOf(entryId(entry))).jsonObject
    }

    private fun resolve(element: JsonElement, entries: Map<String, JsonObject>, path: Set<String>): JsonElement =
        when (element) {
            is JsonObject -> JsonObject(element.mapValues { (key, value) -> if (key == "_meta") value else resolve(value, entries, path) })
            is JsonArray -> JsonArray(element.map { resolve(it, entries, path) })
            is JsonPrimitive -> element.takeIf { it.isString }?.let { entries[it.content] }
                ?.takeIf { entryId(it) !in path }
                ?.let { resolve(it, entries, path + entryId(it)) }
                ?: element
        }
}
