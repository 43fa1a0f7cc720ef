/*
 * Converts parsed CMS page data into domain Page objects, mapping each container in list order and
 * the entitled page by recursion. Unknown values never make it fail. A page template matching no
 * enum value falls back to TILES, an unknown container template to Portrait, and any layout but
 * grid to Carousel. Theme colours that cannot be parsed are dropped.
 */
package app.mapper

import android.graphics.Color
import app.model.ContainerData
import app.model.PageData
import kotlinx.serialization.json.JsonPrimitive
import timber.log.Timber
import tv.accedo.elevate.domain.model.cms.Container
import tv.accedo.elevate.domain.model.cms.Page

/**
 * Turns a CMS page entry into the app's Page: template by name, containers with their layout and
 * tile shape, and the theme's colours.
 */
class PageToDomainMapper {

    /**
     * The name is upper-cased and hyphens become underscores before matching, so "a-b" is compared
     * as "A_B". entitledPage goes through this same map, nesting to any depth.
     */
    fun map(pageData: PageData): Page = Page(
        id = pageData.meta.id,
        title = pageData.title,
        template = Page.Template.entries.firstOrNull { it.name == pageData.template.uppercase().replace('-', '_') }
            ?: Page.Template.TILES,
        contentText = pageData.contentText,
        containerList = pageData.containers.map(::mapContainer),
        colorsMap = colors(pageData),
        entitledPage = pageData.entitledPage?.let(::map),
        slug = pageData.slug,
    )

    private fun mapContainer(container: ContainerData): Container {
        // The match ignores case, so "wide" and "Continue_Watching" both give Wide, while an empty
        // template gives Portrait.
        val itemType = when (container.template.uppercase()) {
            "WIDE", "CONTINUE_WATCHING" -> Container.ItemType.Wide
            "CATEGORY" -> Container.ItemType.Category
            "RECOMMENDATIONS" -> Container.ItemType.MovieRecommendations
            else -> Container.ItemType.Portrait
        }
        return Container(
            title = container.title,
            template = if (container.layout.equals("grid", ignoreCase = true)) {
                // Grid and Carousel both carry the same item type, so later code reads itemType
                // without caring about the layout.
                Container.Template.Grid(itemType)
            } else {
                Container.Template.Carousel(itemType)
            },
            id = container.meta.id,
            query = container.query,
            recommendationId = container.recommendationId,
        )
    }

    /** The theme's "#RRGGBB" or "#AARRGGBB" strings; an unparseable one is logged and skipped. */
    private fun colors(pageData: PageData): Map<String, Int> =
        pageData.theme.orEmpty().mapNotNull { (key, value) ->
            if (key == "_meta" || key == "title" || value !is JsonPrimitive || !value.isString) return@mapNotNull null
            // Color.parseColor throws IllegalArgumentException on an unknown format. For example,
            // "#12345" is logged and skipped while the other keys still map.
            try {
                key to Color.parseColor(value.content)
            } catch (e: IllegalArgumentException) {
                Timber.e("Error parsing color Key: $key")
                null
            }
        }.toMap()
}
