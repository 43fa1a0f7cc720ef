package tv.accedo.elevate.domain.model.cms

import kotlinx.serialization.Serializable

/**
 * A country the phone sign-in offers, as the CMS configuration lists it: its names in English and
 * Arabic, its calling code without the plus sign and its two-letter code.
 */
@Serializable
data class CountryData(
    val englishName: String = "",
    val arabicName: String = "",
    val phoneCode: String = "",
    val alphaCode: String = "",
)
