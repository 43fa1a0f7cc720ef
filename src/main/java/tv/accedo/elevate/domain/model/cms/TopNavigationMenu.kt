package tv.accedo.elevate.domain.model.cms

import kotlinx.serialization.Serializable

/**
 * An entry of the main menu and the page it opens.
 */
@Serializable
data class TopNavigationMenu(
    val id: String,
    val title: String,
    val page: Page,
    val isDefault: Boolean,
    val isHidden: Boolean,
)
