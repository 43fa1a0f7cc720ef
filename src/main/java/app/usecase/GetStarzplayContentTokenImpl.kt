/*
 * Fetches a content token for a content id and type from the CMS API, returning its Result
 * unchanged.
 */
package app.usecase

import app.account.CmsApi
import app.domain.impl.ContentTokenUseCase

class GetStarzplayContentTokenImpl(private val api: CmsApi) : ContentTokenUseCase {
    override suspend fun invoke(contentId: String, type: String): Result<String?> =
        api.getContentToken(contentId, type)
}
