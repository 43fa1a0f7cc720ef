/*
 * Declares the suspending voucher call, which reports failures inside the Result.
 */
package app.domain.impl

import tv.accedo.elevate.domain.model.subscription.ActivateVoucherResponse

/**
 * Redeems a voucher code.
 */
interface ActivateVoucher {
    suspend fun activateVoucher(voucherCode: String): Result<ActivateVoucherResponse>
}
