package tv.accedo.elevate.domain.model.cms

import kotlinx.serialization.Serializable
import tv.accedo.elevate.domain.model.Asset

/**
 * A rail or grid of a page: its assets, or the query or recommendation list they come from.
 */
@Serializable
data class Container(
    val title: String = "",
    val template: Template = Template.Carousel(ItemType.Portrait),
    val items: List<Asset> = emptyList(),
    val id: String = "",
    val query: String = "",
    val recommendationId: String = "",
) {
    /** How the container lays out its items, and their tile shape. */
    @Serializable
    sealed class Template {
        abstract val itemType: ItemType

        @Serializable
        data class Carousel(override val itemType: ItemType) : Template()

        @Serializable
        data class Grid(override val itemType: ItemType) : Template()
    }

    /** The tile shapes. */
    enum class ItemType { Portrait, Wide, Category, MovieRecommendations }
}
