package tv.accedo.elevate.domain.model.subscription

import kotlinx.serialization.Serializable

/**
 * The SuperCell user behind the partner token.
 */
@Serializable
data class SuperCellData(val username: String? = null)
