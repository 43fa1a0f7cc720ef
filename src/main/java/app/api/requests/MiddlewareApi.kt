/*
 * Declares the suspend calls the app makes to the middleware for device ids (muid), sessions,
 * subscriptions and partner activations, push tokens, bookmarks, safe mode, phone sign-in and
 * vouchers. Every call must run inside a coroutine. Callers identify themselves by a user e-mail,
 * an auth key or token, or both, depending on the call. The return types carry no Result wrapper,
 * unlike UserMuidService.fetchMuid, so failures reach the caller in whatever way the
 * implementation reports them.
 */
package app.api.requests

import tv.accedo.elevate.domain.model.subscription.ActivateSubscriptionRequest
import tv.accedo.elevate.domain.model.account.UserCredentials
import tv.accedo.elevate.domain.model.device.DeviceInfo
import tv.accedo.elevate.domain.model.isp.ISPResponse
import tv.accedo.elevate.domain.model.muid.MuidResponse
import tv.accedo.elevate.domain.model.muid.SessionInfo
import tv.accedo.elevate.domain.model.muid.SessionResponse
import tv.accedo.elevate.domain.model.safeMode.SafeModeResponse
import tv.accedo.elevate.domain.model.subscription.ActivateVoucherResponse
import tv.accedo.elevate.domain.model.subscription.ActiveSubscriptionResponse
import tv.accedo.elevate.domain.model.subscription.ISPActivationResponse
import tv.accedo.elevate.domain.model.subscription.StarzplayContentTokenResponse
import tv.accedo.elevate.domain.model.subscription.SubscriptionResponse
import tv.accedo.elevate.domain.model.subscription.SuperCellStateResponse
import tv.accedo.elevate.service.login.model.AuthenticationResponse
import tv.accedo.elevate.service.login.model.MwBCOVVideo
import tv.accedo.elevate.domain.model.login.SendSMSResponse

/**
 * The middleware HTTP API: accounts, sessions, subscriptions, safe mode, ISP offers and devices.
 */
interface MiddlewareApi {
    suspend fun createUserMuid(): MuidResponse
    /**
     * Keyed by the user's e-mail alone; no auth key is passed.
     */
    suspend fun deleteMuid(userEmail: String)
    suspend fun saveSession(sessionInfo: SessionInfo, authKey: String): SessionResponse
    suspend fun updateUserMuid(userCredentials: UserCredentials, authKey: String): MuidResponse
    /**
     * This call and the next share one signature and response type and take only the auth key,
     * with no e-mail.
     */
    suspend fun activateTodAccount(authKey: String): ISPActivationResponse
    suspend fun activateOsnAccount(authKey: String): ISPActivationResponse
    suspend fun setActivateSubscription(authKey: String, subRequest: ActivateSubscriptionRequest): SubscriptionResponse
    suspend fun getActivateSubscription(userEmail: String): ActiveSubscriptionResponse
    suspend fun postPushNotificationToken(deviceInfo: DeviceInfo, token: String, userEmail: String)
    suspend fun getBookmarks(authKey: String, userEmail: String): List<MwBCOVVideo>
    /**
     * This call and the next name their key parameter authKeyParam rather than authKey.
     */
    suspend fun activeSuperCellSubscription(authKeyParam: String, userEmail: String): ISPActivationResponse
    suspend fun getSuperCellState(authKeyParam: String, userEmail: String): SuperCellStateResponse
    suspend fun getStarzplayContentToken(authKey: String, userEmail: String, productCode: String): StarzplayContentTokenResponse
    /**
     * Takes an account id instead of an auth key, but returns the same token response type as the
     * call above.
     */
    suspend fun getBrightCoveAuthContentToken(accountId: String, userEmail: String): StarzplayContentTokenResponse
    /**
     * Takes no arguments, so whatever it returns cannot depend on a user.
     */
    suspend fun getISPActivation(): ISPResponse
    suspend fun validatePhone(phone: String, token: String): SendSMSResponse
    /**
     * Takes the same phone number passed to validatePhone together with the code, and is the one
     * call here that returns an AuthenticationResponse.
     */
    suspend fun validateOtp(phone: String, otpText: String, authKey: String): AuthenticationResponse
    suspend fun getSafeModeStatus(userEmail: String): SafeModeResponse
    suspend fun postSafeModeStatus(authKey: String, userEmail: String): ISPActivationResponse
    /**
     * Authorised by a token parameter rather than an authKey.
     */
    suspend fun activateVoucher(voucherCode: String, token: String): ActivateVoucherResponse
}
