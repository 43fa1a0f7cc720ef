// Stand-in for the app's backend services, which cannot be reached here: the content service
// (assets by query with paging, search by title, recommendations, channels with a schedule of
// programs around today) and the artwork it names, answered from the catalog's "content" section.
package stubserver

import java.awt.Color
import java.awt.image.BufferedImage
import java.io.ByteArrayOutputStream
import java.time.Duration
import java.time.LocalDate
import java.time.ZoneOffset
import javax.imageio.ImageIO
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.contentOrNull
import kotlinx.serialization.json.int
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.json.put

/**
 * The content routes over the catalog's "content" section. Assets without images get a poster and
 * a backdrop that this server draws in a colour of their own; each channel gets programs of
 * `programMinutes` from `programDays.before` days before today to `programDays.after` days after.
 */
class ContentRoutes(catalog: JsonObject, private val baseUrl: String) {

    private val content = catalog["content"]?.jsonObject ?: JsonObject(emptyMap())
    private val assets = content["assets"]?.jsonArray.orEmpty().map { withImages(it.jsonObject) }
    private val programs = schedule()

    val routes: List<StubRoute> = listOf(
        StubRoute("GET", "/content/assets", false, ::query),
        StubRoute("GET", "/content/search", false, ::search),
        StubRoute("GET", "/content/recommendations", false, ::recommendations),
        StubRoute("GET", "/images/{}", false, ::image),
        StubRoute("GET", "/catalog/videos/{}", false, ::playerVideo),
        StubRoute("GET", "/content/media/{}", false, ::media),
    )

    /**
     * Assets filtered by the query's type (comma-separated), genre, category (a category asset:
     * its type and genre; an id the catalog lacks matches nothing), ids (in that order), showId, seasonId, channelId and from/to (programs
     * airing in that time), one page from offset and limit (20 unless given).
     */
    private fun query(call: StubCall) {
        val q = call.query
        val types = q["type"]?.split(',')?.filter { it.isNotEmpty() }.orEmpty()
        val category = q["category"]?.let { id -> assets.firstOrNull { it.text("id") == id } ?: JsonObject(emptyMap()) }
        val ids = q["ids"]?.split(',')?.filter { it.isNotEmpty() }
        var found = (if ("program" in types) programs else assets).filter { asset ->
            (types.isEmpty() || asset.text("type") in types) &&
                (q["genre"] == null || asset.hasGenre(q.getValue("genre"))) &&
                (category == null || asset.text("type") == category.text("categoryType").lowercase() && asset.hasGenre(category.text("genre"))) &&
                (ids == null || asset.text("id") in ids) &&
                listOf("showId", "seasonId", "channelId").all { q[it] == null || asset.text(it) == q[it] } &&
                (q["from"] == null || asset.long("endTime") > q.getValue("from").toLong()) &&
                (q["to"] == null || asset.long("startTime") < q.getValue("to").toLong())
        }
        if (ids != null) found = found.sortedBy { ids.indexOf(it.text("id")) }
        val offset = q["offset"]?.toIntOrNull() ?: 0
        val limit = q["limit"]?.toIntOrNull() ?: DEFAULT_PAGE_SIZE
        call.respond(200, buildJsonObject {
            put("total", found.size)
            put("assets", JsonArray(found.drop(offset).take(limit)))
        })
    }

    /** Movies and shows whose title holds `q` (ignoring case), a page of `pageSize` by `pageNumber` (from 1). */
    private fun search(call: StubCall) {
        val text = call.query["q"].orEmpty().trim()
        val found = if (text.isEmpty()) emptyList() else assets.filter {
            it.text("type") in setOf("movie", "show") && it.text("title").contains(text, ignoreCase = true)
        }
        respondResults(call, found)
    }

    /**
     * With `assetId`: the other assets of its type, those sharing most genres first. Otherwise the
     * assets of `type` (movie or show); another type, such as trending, gives movies and shows.
     */
    private fun recommendations(call: StubCall) {
        val assetId = call.query["assetId"]
        val found = if (assetId != null) {
            val asset = assets.firstOrNull { it.text("id") == assetId } ?: return call.refuse(404, "NOT_FOUND")
            val genres = asset.genres()
            assets.filter { it.text("type") == asset.text("type") && it.text("id") != assetId }
                .sortedByDescending { other -> other.genres().count { it in genres } }
        } else {
            val type = call.query["type"].orEmpty()
            assets.filter { it.text("type") == type || (type !in setOf("movie", "show") && it.text("type") in setOf("movie", "show")) }
        }
        respondResults(call, found)
    }

    private fun respondResults(call: StubCall, found: List<JsonObject>) {
        val size = call.query["pageSize"]?.toIntOrNull() ?: DEFAULT_PAGE_SIZE
        val number = (call.query["pageNumber"]?.toIntOrNull() ?: 1).coerceAtLeast(1)
        call.respond(200, buildJsonObject {
            put("total", found.size)
            put("results", JsonArray(found.drop((number - 1) * size).take(size)))
        })
    }

    /** A PNG in one colour taken from the name: posters 120x180, other artwork 320x180. */
    private fun image(call: StubCall) {
        val name = call.pathParams[0].removeSuffix(".png")
        val poster = name.endsWith("-poster")
        val image = BufferedImage(if (poster) 120 else 320, 180, BufferedImage.TYPE_INT_RGB)
        val colour = Color.getHSBColor((name.substringBeforeLast('-').hashCode() and 0xFFFF) / 65535f, 0.55f, 0.75f)
        image.createGraphics().apply {
            color = colour
            fillRect(0, 0, image.width, image.height)
            dispose()
        }
        val bytes = ByteArrayOutputStream().also { ImageIO.write(image, "png", it) }.toByteArray()
        call.respondBytes(200, bytes, "image/png")
    }

    /** Whether the asset or live programme with this id, or the asset with this media id, is not free (its trailer is). */
    fun isPremium(id: String): Boolean =
        (assets + programs).firstOrNull { id == it.text("id") || id == it.text("media") }?.let { it.text("access") != "free" } == true

    /**
     * The player catalog's entry of an asset, looked up by its id or its media id, or of a live
     * programme by its id (its channel's live stream, under the programme's name): id, name,
     * duration and one DASH source. It needs the content token that POST /svod/users/token gave
     * for that id ("video-<id>-..."); without it the answer is the catalog's error list. An asset
     * that the catalog marks `"regionRefused": true` is refused as outside the viewer's region.
     */
    private fun playerVideo(call: StubCall) {
        val id = call.pathParams[0]
        val asset = (assets + programs).firstOrNull { id == it.text("id") || id == it.text("media") || id == it.text("trailer") }
            ?: return call.respond(404, catalogError("RESOURCE_NOT_FOUND", "VIDEO_NOT_FOUND"))
        // A free video may also be looked up with the policy key alone, as the cast sender does.
        val byPolicyKey = asset.text("access") == "free" && call.header("Accept").orEmpty().substringAfter("pk=", "").isNotEmpty()
        if (!byPolicyKey && call.bearer?.startsWith("video-$id-") != true) {
            return call.respond(401, catalogError("INVALID_TOKEN", "TOKEN_REQUIRED"))
        }
        if (asset.text("regionRefused") == "true") return call.respond(403, catalogError("ACCESS_DENIED", "CLIENT_GEO"))
        val media = asset.text("media").ifEmpty { asset.text("id") }
        call.respond(200, buildJsonObject {
            put("id", id)
            put("name", asset.text("title"))
            put("duration", asset.long("duration"))
            put("sources", JsonArray(listOf(buildJsonObject {
                put("src", "$baseUrl/streams/$media.mpd")
                put("type", "DASH")
            })))
            put("cue_points", asset["cuePoints"] ?: JsonArray(emptyList()))
            put("text_tracks", asset["textTracks"] ?: JsonArray(emptyList()))
        })
    }

    private fun catalogError(code: String, subcode: String) =
        JsonArray(listOf(buildJsonObject {
            put("error_code", code)
            put("error_subcode", subcode)
        }))

    private fun withImages(asset: JsonObject): JsonObject {
        if (asset.containsKey("images")) return asset
        val id = asset.text("id")
        val images = listOf("Poster" to "poster", "Backdrop" to "backdrop").map { (type, suffix) ->
            buildJsonObject {
                put("type", type)
                put("url", "$baseUrl/images/$id-$suffix.png")
            }
        }
        return JsonObject(asset + ("images" to JsonArray(images)))
    }

    private fun schedule(): List<JsonObject> {
        val minutes = content["programMinutes"]?.jsonPrimitive?.int ?: 60
        val days = content["programDays"]?.jsonObject
        val today = LocalDate.now(ZoneOffset.UTC).atStartOfDay(ZoneOffset.UTC).toInstant()
        val start = today.minus(Duration.ofDays((days?.get("before")?.jsonPrimitive?.int ?: 1).toLong()))
        val end = today.plus(Duration.ofDays((days?.get("after")?.jsonPrimitive?.int ?: 2).toLong() + 1))
        val slot = Duration.ofMinutes(minutes.toLong()).toMillis()
        val schedules = content["schedules"]?.jsonObject ?: JsonObject(emptyMap())
        return assets.filter { it.text("type") == "channel" }.flatMap { channel ->
            val titles = schedules[channel.text("id")]?.jsonArray?.map { it.jsonPrimitive.content }.orEmpty()
            if (titles.isEmpty()) return@flatMap emptyList()
            (start.toEpochMilli() until end.toEpochMilli() step slot).mapIndexed { index, time ->
                withImages(buildJsonObject {
                    put("id", "program-${channel.text("id")}-$time")
                    put("type", "program")
                    put("title", titles[index % titles.size])
                    put("description", "${titles[index % titles.size]} on ${channel.text("title")}.")
                    put("channelId", channel.text("id"))
                    put("startTime", time)
                    put("endTime", time + slot)
                    put("media", channel.text("media"))
                    put("access", channel.text("access").ifEmpty { "free" })
                    channel["packages"]?.let { put("packages", it) }
                })
            }
        }
    }

    private fun JsonObject.text(name: String) = (this[name] as? JsonPrimitive)?.contentOrNull.orEmpty()

    private fun JsonObject.long(name: String) = (this[name] as? JsonPrimitive)?.contentOrNull?.toLongOrNull() ?: 0

    private fun JsonObject.genres() = (this["genres"] as? JsonArray)?.map { it.jsonPrimitive.content }.orEmpty()

    private fun JsonObject.hasGenre(genre: String) = genres().any { it.equals(genre, ignoreCase = true) }

    private companion object {
        const val DEFAULT_PAGE_SIZE = 20
        const val MEDIA_BYTES = 256 * 1024
    }

    /** A video's file for download: a few hundred kilobytes of bytes that name the video. */
    private fun media(call: StubCall) {
        val id = call.pathParams[0]
        if (assets.none { it.text("media") == id }) return call.refuse(404, "NO_SUCH_MEDIA")
        call.respondBytes(200, ByteArray(MEDIA_BYTES) { i -> id[i % id.length].code.toByte() }, "video/mp4")
    }
}
