/*
 * Activates a voucher code by passing it straight to the CMS API and returning that call's result
 * unchanged.
 */
package app.usecase

import app.account.CmsApi
import app.domain.impl.ActivateVoucher
import tv.accedo.elevate.domain.model.subscription.ActivateVoucherResponse

class ActivateVoucherImpl(
    private val api: CmsApi
) : ActivateVoucher {
    override suspend fun activateVoucher(voucherCode: String): Result<ActivateVoucherResponse> =
        api.activateVoucher(voucherCode)
}
