/*
 * Subscribes with an access token through the CMS API, returning its Boolean Result unchanged.
 */
package app.usecase

import app.account.CmsApi
import app.domain.impl.SuperCellSubscription

class SuperCellSubscriptionImpl(private val api: CmsApi) : SuperCellSubscription {
    override suspend fun invoke(accessToken: String): Result<Boolean> =
        api.subscribe(accessToken)
}
