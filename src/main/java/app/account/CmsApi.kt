@file:Suppress("INAPPLICABLE_JVM_NAME")

package app.account

import datasource.MiddlewareDataSource
import repository.SubscriptionRepository
import tv.accedo.elevate.domain.model.isp.ISPResponse
import tv.accedo.elevate.domain.model.subscription.ActivateSubscriptionRequest
import tv.accedo.elevate.domain.model.subscription.SubscriptionResponse
import tv.accedo.elevate.domain.model.subscription.SuperCellStateResponse

/**
 * The middleware data source under the names the subscription, ISP, safe mode and content token
 * use cases call it by; each name runs the data source call it stands for.
 */
interface CmsApi : MiddlewareDataSource, SubscriptionRepository {

    @JvmName("getAuthContentToken")
    override suspend fun getAuthContentToken(videoId: String): Result<String?>

    suspend fun getIspData(): Result<ISPResponse> = getISPActivation()

    suspend fun checkEligibility(userId: String, subscriptionId: String): Result<SuperCellStateResponse> =
        checkEligibilitySuperCell(userId, subscriptionId)

    suspend fun subscribe(accessToken: String): Result<Boolean> = activateIspWithNumber(accessToken)

    suspend fun activateAccountOsn(): Result<Boolean> = activateIsp()

    suspend fun activateAccountTod(): Result<Boolean> = activateIspWithSession()

    suspend fun getSafeModeStatus(): Result<String> = getSafeMode()

    suspend fun postSafeModeStatus(id: String): Result<Boolean> = activateIspWithCode(id)

    /** The store purchase (product, purchase time, token, order id, signature) as the middleware takes it. */
    suspend fun setActiveSubscription(
        subscriptionId: String,
        userId: String,
        offerId: String,
        profileId: String,
        region: String,
    ): Result<SubscriptionResponse> = setActiveSubscription(
        ActivateSubscriptionRequest(subscriptionId, userId.toLongOrNull() ?: 0, offerId, profileId, region, "PlayStore")
    )
}
