package app.domain.impl

import tv.accedo.elevate.domain.model.isp.ISPResponse

/**
 * Gives the ISP the device connects through and its partner pages.
 */
interface GetIspData {
    suspend fun getIspData(): Result<ISPResponse>

    suspend operator fun invoke(): Result<ISPResponse> = getIspData()
}
