/*
 * Declares the middleware operations as suspend functions returning Result, so a failed call
 * arrives as a failure value rather than an exception. The file-level suppression allows @JvmName
 * on these interface members, which Kotlin otherwise rejects. The annotated functions keep the
 * given JVM names, and, being suspend functions, they take a Continuation as their last argument
 * when called from Java.
 */
@file:Suppress("INAPPLICABLE_JVM_NAME")

package datasource

import tv.accedo.elevate.domain.model.Asset
import tv.accedo.elevate.domain.model.isp.ISPResponse
import tv.accedo.elevate.domain.model.muid.MuidResponse
import tv.accedo.elevate.domain.model.muid.SessionResponse
import tv.accedo.elevate.domain.model.subscription.ActivateSubscriptionRequest
import tv.accedo.elevate.domain.model.subscription.ActivateVoucherResponse
import tv.accedo.elevate.domain.model.subscription.ActiveSubscriptionResponse
import tv.accedo.elevate.domain.model.subscription.SubscriptionResponse
import tv.accedo.elevate.domain.model.subscription.SuperCellStateResponse
import tv.accedo.elevate.domain.model.subscription.SuperCellUserResponse

/**
 * What the app asks of the middleware and its partner services for the signed-in device and user:
 * muid, session, subscriptions and vouchers, ISP offers, safe mode, content tokens, bookmarks and
 * favorites. The functions that Java code calls keep their plain JVM names.
 */
interface MiddlewareDataSource {
    suspend fun createUserMuid(): Result<MuidResponse>
    suspend fun updateUserMuid(): Result<MuidResponse>
    suspend fun deleteMuid(): Result<Unit>
    suspend fun deleteMuidLocally(): Result<Unit>
    suspend fun saveSession(): Result<SessionResponse>
    suspend fun getISPActivation(): Result<ISPResponse>

    /**
     * Several JvmName values equal the Kotlin name, so the annotation only pins that name.
     */
    @JvmName("getAuthToken")
    suspend fun getAuthToken(gasToken: String): Result<String>
    suspend fun getSuperCellUser(msisdn: String, authToken: String): Result<SuperCellUserResponse>
    suspend fun checkEligibilitySuperCell(msisdn: String, authToken: String): Result<SuperCellStateResponse>

    /**
     * The four activateIsp variants differ only in their input: none, a String request, a String
     * request, or none. Each wraps a Boolean, so a successful Result can still hold false.
     */
    @JvmName("activateIsp")
    suspend fun activateIsp(): Result<Boolean>

    @JvmName("activateIspWithNumber")
    suspend fun activateIspWithNumber(activateISPRequest: String): Result<Boolean>

    @JvmName("activateIspWithCode")
    suspend fun activateIspWithCode(activateISPRequest: String): Result<Boolean>

    @JvmName("activateIspWithSession")
    suspend fun activateIspWithSession(): Result<Boolean>
    /**
     * Sending takes an ActivateSubscriptionRequest and yields a SubscriptionResponse, while
     * reading yields a separate ActiveSubscriptionResponse type.
     */
    suspend fun setActiveSubscription(activeSubscriptionReq: ActivateSubscriptionRequest): Result<SubscriptionResponse>
    suspend fun getActivateSubscription(): Result<ActiveSubscriptionResponse>
    suspend fun activateVoucher(voucherCode: String): Result<ActivateVoucherResponse>

    /**
     * Safe mode comes back as a raw String, and its meaning is left to the caller.
     */
    @JvmName("getSafeMode")
    suspend fun getSafeMode(): Result<String>

    /**
     * The token inside a success may be null, so success alone does not guarantee a token.
     */
    @JvmName("getAuthContentToken")
    suspend fun getAuthContentToken(cellcastSessionId: String): Result<String?>

    @JvmName("getContentToken")
    suspend fun getContentToken(audioId: String, language: String): Result<String?>
    /**
     * Both list calls are keyed by msisdn. An empty list is still a success, distinct from a
     * failure.
     */
    suspend fun fetchBookmarks(msisdn: String): Result<List<Asset>>
    suspend fun fetchFavorites(msisdn: String): Result<List<Asset>>
    /**
     * addFavorite, removeFavorite and removeFavorites take the same two parameters, msisdn and
     * otp, and none of them takes an asset.
     */
    suspend fun addFavorite(msisdn: String, otp: String): Result<Unit>
    suspend fun removeFavorite(msisdn: String, otp: String): Result<Unit>
    suspend fun removeFavorites(msisdn: String, otp: String): Result<Unit>
}
