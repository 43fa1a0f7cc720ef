/*
 * Fetches ISP data from the CMS API and returns that call's result unchanged.
 */
package app.usecase

import app.account.CmsApi
import app.domain.impl.GetIspData
import tv.accedo.elevate.domain.model.isp.ISPResponse

class GetIspDataImpl(
    private val api: CmsApi
):GetIspData {
    override suspend fun getIspData(): Result<ISPResponse> = api.getIspData()
}
