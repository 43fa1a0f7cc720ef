package app.api.requests

import api.FavoritesApiService
import io.ktor.client.call.body
import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.request.delete
import io.ktor.client.request.get
import io.ktor.client.request.header
import io.ktor.client.request.parameter
import io.ktor.client.request.post
import io.ktor.client.request.setBody
import io.ktor.http.HttpHeaders
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put
import network.SignatureHelper

/**
 * The favorites service at [baseUrl] (/favorites): the caller is the user its bearer token names,
 * else the one whose e-mail is the user id given. The service keeps favorites per user, so the
 * device's [muid] is not sent.
 */
class FavoritesApiImpl(
    baseUrl: String,
    sessionProvider: () -> String,
    muid: String,
) : FavoritesApiService {

    private val client = SignatureHelper.createClient(
        baseUrl,
        mapOf("Content-Type" to "application/json", "X-Session" to sessionProvider()),
        null,
    )

    override suspend fun fetchFavorites(userId: String, token: String): List<JsonObject> =
        client.get("favorites") { caller(token, userId) }.body()

    override suspend fun addFavorite(token: String, userId: String, assetId: String) {
        client.post("favorites") {
            caller(token, userId)
            setBody(buildJsonObject { put("id", assetId) })
        }
    }

    override suspend fun removeFavorite(token: String, userId: String, assetId: String) {
        client.delete("favorites/$assetId") { caller(token, userId) }
    }

    /** Removes all of the user's favorites. */
    override suspend fun removeFavorites(token: String, userId: String, assetId: String) {
        client.delete("favorites") { caller(token, userId) }
    }

    override suspend fun removeFavorites(userId: String, favoriteId: String) {
        client.delete("favorites/$favoriteId") { caller(null, userId) }
    }

    private fun HttpRequestBuilder.caller(token: String?, userId: String) {
        token?.let { header(HttpHeaders.Authorization, "Bearer $it") }
        parameter("email", userId)
    }
}
