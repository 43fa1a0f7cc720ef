/*
 * Implements BrightCoveAuthTokenUseCase by forwarding the video id to CmsApi.getAuthContentToken
 * and returning whatever that call returns.
 */
package app.usecase

import app.account.CmsApi
import app.domain.impl.BrightCoveAuthTokenUseCase

class GetBrightCoveAuthContentToken(private val repository: CmsApi) : BrightCoveAuthTokenUseCase {
    override suspend fun getAuthContentToken(videoId: String) = repository.getAuthContentToken(videoId = videoId)
}
