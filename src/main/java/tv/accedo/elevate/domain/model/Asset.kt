package tv.accedo.elevate.domain.model

import tv.accedo.elevate.domain.model.subscription.PremiumContentType

/**
 * Anything a rail, grid or details page shows as a tile: the fields every kind of content has.
 */
interface Asset {
    val id: String
    val title: String
    val description: String
    val images: List<Image>
    val isFavorite: Boolean
    val cuePoints: List<CuePoint>
    val premiumContentType: PremiumContentType
}
