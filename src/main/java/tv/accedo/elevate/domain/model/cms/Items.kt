/*
 * Serializable content model pairing a feature string with an optional info popup.
 */
package tv.accedo.elevate.domain.model.cms

import kotlinx.serialization.Serializable

@Serializable
data class Items(
    val feature: String,
    val infoPopup: InfoPopup?
)
