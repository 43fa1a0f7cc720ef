package tv.accedo.elevate.domain.model.cms

/**
 * An entry of the main menu and the page it opens.
 */
data class TopNavigationMenu(
    val id: String,
    val title: String,
    val page: Page,
    val isDefault: Boolean,
    val isHidden: Boolean,
)
