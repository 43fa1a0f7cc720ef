package mapper

import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import tv.accedo.elevate.domain.model.Asset
import tv.accedo.elevate.domain.model.Movie

/**
 * Turns a favorite the favorites service keeps into the asset it names, marked as a favorite.
 */
class FavoriteToDomainMapper {
    fun toDomain(favorite: JsonObject): Asset =
        Movie(id = (favorite["id"] as? JsonPrimitive)?.content.orEmpty(), isFavorite = true)
}
