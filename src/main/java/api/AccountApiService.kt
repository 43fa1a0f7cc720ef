/*
 * Gives the account data source its own names for middleware calls. Each default method forwards
 * to a MiddlewareApi method, so one MiddlewareApi implementation serves both, and only validateOtp
 * is redeclared without a body. Several forwards reorder their arguments, so callers pass values
 * in this interface's order, not the target's.
 */
package api

import app.api.requests.MiddlewareApi
import tv.accedo.elevate.domain.model.device.DeviceInfo
import tv.accedo.elevate.domain.model.login.SendSMSResponse
import tv.accedo.elevate.domain.model.safeMode.SafeModeResponse
import tv.accedo.elevate.domain.model.subscription.ActivateSubscriptionRequest
import tv.accedo.elevate.domain.model.subscription.ISPActivationResponse
import tv.accedo.elevate.domain.model.subscription.StarzplayContentTokenResponse
import tv.accedo.elevate.domain.model.subscription.SubscriptionResponse
import tv.accedo.elevate.domain.model.subscription.SuperCellStateResponse
import tv.accedo.elevate.service.login.model.AuthenticationResponse
import tv.accedo.elevate.service.login.model.MwBCOVVideo

/**
 * The middleware API under the names the account data source calls it by; each of these names
 * sends the middleware call it stands for.
 */
interface AccountApiService : MiddlewareApi {

    override suspend fun validateOtp(msisdn: String, otp: String, token: String): AuthenticationResponse

    suspend fun validateNumber(number: String, token: String): SendSMSResponse = validatePhone(number, token)

    suspend fun getAuthContentToken(videoId: String, token: String): StarzplayContentTokenResponse =
        getBrightCoveAuthContentToken(videoId, token)

    /**
     * The token moves to the front and pid to the back: getContentToken("p", "s", "t") calls
     * getStarzplayContentToken("t", "s", "p").
     */
    suspend fun getContentToken(pid: String, scheme: String, token: String): StarzplayContentTokenResponse =
        getStarzplayContentToken(token, scheme, pid)

    suspend fun checkEligibilitySuperCell(token: String, username: String): SuperCellStateResponse =
        getSuperCellState(token, username)

    suspend fun activateIsp(token: String): ISPActivationResponse = activateOsnAccount(token)

    suspend fun activateIspWithSession(token: String): ISPActivationResponse = activateTodAccount(token)

    suspend fun activateIspWithNumber(token: String, username: String): ISPActivationResponse =
        activeSuperCellSubscription(token, username)

    /**
     * The value is passed on as postSafeModeStatus's second argument, after the token, and that
     * call's ISPActivationResponse is returned as is.
     */
    suspend fun activateIspWithCode(token: String, value: String): ISPActivationResponse =
        postSafeModeStatus(token, value)

    suspend fun getSafeMode(token: String): SafeModeResponse = getSafeModeStatus(token)

    suspend fun setActiveSubscription(token: String, request: ActivateSubscriptionRequest): SubscriptionResponse =
        setActivateSubscription(token, request)

    /**
     * Device info goes first and the session token last, the reverse of this method's order.
     */
    suspend fun postNotificationToken(token: String, remoteToken: String, deviceInfo: DeviceInfo) =
        postPushNotificationToken(deviceInfo, remoteToken, token)

    /**
     * userId and token swap places, so getBookmarks receives the token first.
     */
    suspend fun fetchBookmarks(userId: String, token: String): List<MwBCOVVideo> = getBookmarks(token, userId)
}
