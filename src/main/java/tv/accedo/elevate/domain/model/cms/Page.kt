package tv.accedo.elevate.domain.model.cms

import kotlinx.serialization.Serializable

/**
 * A CMS page: what it shows (template), its rails (containerList), colours overriding the theme,
 * its own menus and, for signed-in users, the page shown instead (entitledPage).
 */
@Serializable
data class Page(
    val id: String = "",
    val title: String = "",
    val template: Template = Template.TILES,
    val contentText: String = "",
    val containerList: List<Container> = emptyList(),
    val colorsMap: Map<String, Int> = emptyMap(),
    val entitledPage: Page? = null,
    val slug: String = "",
    val navigationMenus: List<TopNavigationMenu> = emptyList(),
) {
    /** The kinds of page, each with its own screen. */
    enum class Template {
        TILES,
        MY_CONTENT,
        EPG,
        PROFILE,
        LANGUAGE_SELECTOR,
        TERMS_AND_COND,
        HELP,
        SETTINGS,
        DOWNLOADS,
        MORE,
        SIGN_IN,
        MOVIE_DETAIL,
        SHOW_DETAIL,
        PROGRAM_DETAIL,
        CATEGORY,
        VIEW_ALL,
        PLAYER,
    }

    companion object {
        val EMPTY = Page()
    }
}
