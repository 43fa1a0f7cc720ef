package api

import kotlinx.serialization.json.JsonObject

/**
 * The user's favorites kept by the favorites service: each one is an object with the asset's id.
 */
interface FavoritesApiService {
    suspend fun fetchFavorites(userId: String, token: String): List<JsonObject>
    suspend fun addFavorite(token: String, userId: String, assetId: String)
    suspend fun removeFavorite(token: String, userId: String, assetId: String)
    suspend fun removeFavorites(token: String, userId: String, assetId: String)
    suspend fun removeFavorites(userId: String, favoriteId: String)
}
