package tv.accedo.elevate.domain.model.cms

import tv.accedo.elevate.domain.model.Asset

/**
 * A rail or grid of a page: its assets, or the query or recommendation list they come from.
 */
data class Container(
    val title: String = "",
    val template: Template = Template.Carousel(ItemType.Portrait),
    val items: List<Asset> = emptyList(),
    val id: String = "",
    val query: String = "",
    val recommendationId: String = "",
) {
    /** How the container lays out its items, and their tile shape. */
    sealed class Template {
        abstract val itemType: ItemType

        data class Carousel(override val itemType: ItemType) : Template()

        data class Grid(override val itemType: ItemType) : Template()
    }

    /** The tile shapes. */
    enum class ItemType { Portrait, Wide, Category, MovieRecommendations }
}
