package tv.accedo.elevate.domain.model

import tv.accedo.elevate.domain.model.subscription.PremiumContentType

/**
 * A category tile: opens a listing of movies or of shows, as [type] says.
 */
data class Category(
    override val id: String,
    override val title: String = "",
    override val description: String = "",
    override val images: List<Image> = emptyList(),
    override val isFavorite: Boolean = false,
    override val cuePoints: List<CuePoint> = emptyList(),
    override val premiumContentType: PremiumContentType = PremiumContentType.free(),
    val type: Type = Type.MOVIE,
) : Asset {

    /** What the category lists. */
    enum class Type { MOVIE, SHOW }
}
