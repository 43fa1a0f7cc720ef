/*
 * Forwards the safe-mode status request to the CmsApi service and returns its Result unchanged.
 */
package app.usecase

import app.account.CmsApi
import app.domain.impl.GetSafeModeStatus

class GetSafeModeStatusImpl(
    private val service: CmsApi,
) : GetSafeModeStatus {

    suspend override fun invoke(): Result<String> = service.getSafeModeStatus()
}
