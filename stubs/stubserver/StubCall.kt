// Stand-in for the app's backend services, which cannot be reached here: one request to the stub
// server as its routes read it, and the answer they give.
package stubserver

import com.sun.net.httpserver.HttpExchange
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.contentOrNull
import kotlinx.serialization.json.put
import java.net.URLDecoder

/** One HTTP exchange: method, path, query, headers and JSON body in, a status and JSON body out. */
class StubCall(private val exchange: HttpExchange) {

    val method: String = exchange.requestMethod.uppercase()

    /** The path with doubled and trailing slashes folded, in the form the client signs. */
    val path: String = exchange.requestURI.path.replace(Regex("/+"), "/").let {
        if (it.length > 1) it.trimEnd('/') else it
    }

    val query: Map<String, String> = exchange.requestURI.rawQuery.orEmpty().split('&')
        .filter { it.isNotEmpty() }
        .associate {
            val parts = it.split('=', limit = 2).map { part -> URLDecoder.decode(part, Charsets.UTF_8) }
            parts[0] to parts.getOrElse(1) { "" }
        }

    private val rawBody: String = exchange.requestBody.use { it.readBytes().decodeToString() }

    /** The body as a JSON object; null when there is none, as the client signs a missing body. */
    val body: JsonObject? = rawBody.takeIf { it.isNotBlank() }
        ?.let { runCatching { Json.parseToJsonElement(it) as? JsonObject }.getOrNull() }

    /** The values of the `{}` segments of the matched route. */
    var pathParams: List<String> = emptyList()

    var status: Int = 0
        private set

    /** The Authorization token, sent with or without "Bearer "; null when absent or empty. */
    val bearer: String?
        get() = header("Authorization")?.removePrefix("Bearer")?.trim()?.takeIf { it.isNotEmpty() && it != "null" }

    fun header(name: String): String? = exchange.requestHeaders.getFirst(name)

    /** A string field of the body, empty when missing. */
    fun field(name: String): String = (body?.get(name) as? JsonPrimitive)?.contentOrNull.orEmpty()

    fun respond(status: Int, json: JsonElement) = send(status, json.toString(), "application/json")

    /** Answers with an error body `{"error": code}`. */
    fun refuse(status: Int, code: String) = respond(status, buildJsonObject { put("error", code) })

    fun respondText(status: Int, text: String, type: String) = send(status, text, type)

    fun respondBytes(status: Int, bytes: ByteArray, type: String) = send(status, bytes, type)

    private fun send(status: Int, text: String, type: String) = send(status, text.toByteArray(), "$type; charset=utf-8")

    private fun send(status: Int, bytes: ByteArray, type: String) {
        exchange.responseHeaders.set("Content-Type", type)
        exchange.sendResponseHeaders(status, if (bytes.isEmpty()) -1 else bytes.size.toLong())
        if (bytes.isNotEmpty()) exchange.responseBody.use { it.write(bytes) }
        this.status = status
    }
}
