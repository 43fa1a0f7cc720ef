package tv.accedo.elevate.domain.model.cms

/**
 * The ids of the pages the app links to itself: terms and conditions, and privacy.
 */
data class SpecialPagesEntries(
    val termsAndConditionsPage: String = "",
    val privacyPage: String = "",
)
