package tv.accedo.elevate.domain.model.cms

import kotlinx.serialization.Serializable

/**
 * The price of a plan in local currency and in dollars, with the dollar price before any discount.
 */
@Serializable
data class Price(
    val local: PriceUnit? = null,
    val usd: PriceUnit? = null,
    val usdOriginal: PriceUnit? = null,
)
