/*
 * Serializable purchase option holding plan id, prices, features and flags, nearly all nullable.
 */
package tv.accedo.elevate.domain.model.cms

import kotlinx.serialization.Serializable

@Serializable
data class Option(
    val features: List<Feature>?,
    val period: PeriodType? = PeriodType.undefined,
    val planId: String?,
    val price: Price?,
    val pricePerMonth: Price?,
    val recommended: String?,
    val title: String?= null,
    val type: OptionType? = OptionType.undefined,
    val isISP: Boolean?
)
