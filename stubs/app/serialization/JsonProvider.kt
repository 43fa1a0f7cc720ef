// Stand-in for the vendor's CMS client SDK, which is not served: the JSON settings it reads
// entries with.
package app.serialization

import kotlinx.serialization.json.Json

/** The JSON reader for CMS entries: fields the app does not model are skipped. */
object JsonProvider {
    val json: Json = Json { ignoreUnknownKeys = true }
}
