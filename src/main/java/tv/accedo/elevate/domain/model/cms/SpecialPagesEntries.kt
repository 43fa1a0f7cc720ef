package tv.accedo.elevate.domain.model.cms

import kotlinx.serialization.Serializable

/**
 * The ids of the pages the app links to itself: terms and conditions, and privacy.
 */
@Serializable
data class SpecialPagesEntries(
    val termsAndConditionsPage: String = "",
    val privacyPage: String = "",
)
