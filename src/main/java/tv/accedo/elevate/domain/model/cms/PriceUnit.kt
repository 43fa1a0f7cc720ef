package tv.accedo.elevate.domain.model.cms

import kotlinx.serialization.Serializable

/**
 * An amount in one currency, with the text to show for it.
 */
@Serializable
data class PriceUnit(
    val amount: Double? = null,
    val currency: String? = null,
    val formatted: String? = null,
)
