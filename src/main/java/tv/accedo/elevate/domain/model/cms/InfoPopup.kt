package tv.accedo.elevate.domain.model.cms

import kotlinx.serialization.Serializable

/**
 * The explanation shown when a plan feature's info button is pressed.
 */
@Serializable
data class InfoPopup(
    val title: String? = null,
    val description: String? = null,
)
