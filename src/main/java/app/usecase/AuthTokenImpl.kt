/*
 * Fetches an auth token for a user id directly from the CMS API.
 */
package app.usecase

import app.account.CmsApi
import app.domain.impl.AuthToken

class AuthTokenImpl(
    private val api: CmsApi) :AuthToken {
    override suspend fun getAuthToken(userId: String) =
        api.getAuthToken(userId)
}
