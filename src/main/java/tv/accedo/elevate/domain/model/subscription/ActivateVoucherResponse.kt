package tv.accedo.elevate.domain.model.subscription

import kotlinx.serialization.Serializable

/**
 * The answer to redeeming a voucher: success, or an error code with details.
 */
@Serializable
data class ActivateVoucherResponse(
    val success: Boolean? = null,
    val code: String? = null,
    val errorData: ErrorData? = null,
)
