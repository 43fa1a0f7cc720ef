package tv.accedo.elevate.domain.model.subscription

import kotlinx.serialization.Serializable

/**
 * Details of a refused voucher: how many attempts are left before the account is locked.
 */
@Serializable
data class ErrorData(val attempts: String? = null)
