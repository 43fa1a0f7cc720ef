/*
 * Implements the account API calls over one Ktor HttpClient that carries fixed default headers and
 * a serializers module with custom Subscription serializers. Each method creates a timestamp,
 * appends it (and any email or id) to the query, then hands the request builder to a per-endpoint
 * function object. Ktor runs that object as the URL block; it appends the path segments, attaches
 * the body and adds the signed headers. Every request object reads tokenValue through its
 * middleware reference, and that value is fixed when the instance is built. The same timestamp
 * string goes to the query, the timestamp header and the signer. Bodies that carry a muid call
 * createUserMuid while the request is being built, and that call can send its own request first.
 */
package app.api.requests

import io.ktor.client.request.HttpRequestBuilder
import io.ktor.http.URLBuilder
import io.ktor.http.appendPathSegments
import io.ktor.client.request.setBody
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put
import network.SignatureHelper
import tv.accedo.elevate.domain.model.common.ApiMethods
import tv.accedo.elevate.domain.model.muid.Platform
import tv.accedo.elevate.domain.model.subscription.ActivateSubscriptionRequest
import datasource.DeviceDataSource
import io.ktor.client.HttpClient
import io.ktor.client.call.body
import io.ktor.client.plugins.ClientRequestException
import io.ktor.client.request.delete
import io.ktor.client.request.get
import io.ktor.client.request.patch
import io.ktor.client.request.post
import io.ktor.client.request.put
import io.ktor.http.isSuccess
import kotlinx.serialization.modules.SerializersModule
import api.AccountApiService
import subscription.ActiveSubscriptionResponseSerializer
import subscription.SubscriptionSerializer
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
import tv.accedo.elevate.domain.model.subscription.Subscription
import tv.accedo.elevate.domain.model.subscription.SubscriptionResponse
import tv.accedo.elevate.domain.model.subscription.SuperCellStateResponse
import tv.accedo.elevate.service.login.model.AuthenticationResponse
import tv.accedo.elevate.service.login.model.MwBCOVVideo
import tv.accedo.elevate.domain.model.login.SendSMSResponse
import java.text.Format
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * One instance owns the client and the token. Methods differ only in HTTP verb, query parameters
 * and the request object passed to url(...), so a new endpoint follows the same timestamp, query,
 * request object and body() steps.
 */
class MiddlewareApiImpl(
    baseUrl: String,
    tokenProvider: () -> String,
    appVersion: String,
    private val userAppPreferencesDataSource: DeviceDataSource,
) : AccountApiService {

    /**
     * Built once in init and shared by every method. All requests go through it with the default
     * headers and serializers given at construction.
     */
    private val apiClient: HttpClient
    /**
     * Read once from tokenProvider. It is internal so the request classes below can put it in the
     * authorization and session headers and pass it as the last argument to SignatureHelper.sign.
     */
    internal val tokenValue: String

    init {
        // These headers are handed to the client for every request. For example, appVersion
        // "2.3.0" gives a User-Agent of "1001/2.3.0".
        val header = mapOf(
            "Content-Type" to "application/json",
            "User-Agent" to "1001/".plus(appVersion),
            "x-os" to "Android"
        )

        // The serializers module is what lets decoding of Subscription and
        // ActiveSubscriptionResponse use the custom serializers wherever those types are resolved
        // contextually.
        apiClient = SignatureHelper.createHttpClient(
            baseUrl,
            header,
            SerializersModule {
                // one serializer instance is shared by both contextual registrations
                val subscriptionSerializer = SubscriptionSerializer()
                contextual(Subscription::class, subscriptionSerializer)
                contextual(
                    ActiveSubscriptionResponse::class,
                    ActiveSubscriptionResponseSerializer(subscriptionSerializer)
                )
            }
        )
        // The provider is called exactly once, after the client exists. A token change after
        // construction is not seen until a new MiddlewareApiImpl is created.
        tokenValue = tokenProvider()
    }

    /**
     * Returns the stored muid with no network call when it is non-empty. Otherwise it POSTs and
     * decodes a MuidResponse. Nothing here writes the new muid to the store, so while the store
     * stays empty each call, including those made while building other bodies, sends another POST.
     */
    override suspend fun createUserMuid(): MuidResponse {
        val muid = userAppPreferencesDataSource.getMuid()
        // a muid that is already stored is reused instead of requesting a new one
        if (muid.isNotEmpty()) {
            return MuidResponse(muid)
        }
        return apiClient.post {
            // Created inside the builder block, so each request gets its own value: the current
            // time in milliseconds since the epoch, as decimal digits.
            val timestamp = Date().time.toString()
            url {
                // The query parameter is added before url(...) runs. Both edit the same URL
                // builder, so the request ends up with the path from the request object plus this
                // query.
                parameters.append("timestamp", timestamp)
            }
            // Ktor's url(block) invokes the block with the request's URL builder as both receiver
            // and argument. That is why each request class implements a two-URLBuilder function
            // type. The timestamp passed is the same string placed in the query.
            url(CreateAccountLambda(this, this@MiddlewareApiImpl, timestamp))
        }.body()
    }

    /**
     * Sends a DELETE with the email and timestamp in the query. A JSON body holding the current
     * muid is passed to the delete request object.
     */
    override suspend fun deleteMuid(userEmail: String) {
        val response = apiClient.delete {
            val timestamp = Date().time.toString()
            val body = buildJsonObject {
                // When no muid is stored, this call sends its own POST before the DELETE is sent,
                // because it runs inside the builder block.
                put("muid", createUserMuid().muid)
            }
            url {
                parameters.append("timestamp", timestamp)
                parameters.append("email", userEmail)
            }
            url(DeleteAccountLambda(this, userEmail, timestamp, body, this@MiddlewareApiImpl))
        }
        response.status.isSuccess()
    }

    /**
     * Chooses POST or PUT from the session id, and lets createHeadersAndBody fill the same builder
     * for either verb. The response is decoded as SessionResponse.
     */
    override suspend fun saveSession(
        sessionInfo: SessionInfo,
        authKey: String,
    ): SessionResponse {
        // an empty session id creates a new session, anything else updates it
        return if (sessionInfo.sessionUuid?.isEmpty() == true) {
            // A null sessionUuid makes the safe call yield null, and null == true is false, so
            // null goes to PUT. For example, "" gives POST, null gives PUT and "abc" gives PUT.
            apiClient.post {
                // The ApiMethods value must match the verb used here, because
                // DeviceRegistrationRequest signs with its name.
                createHeadersAndBody(this, sessionInfo, authKey, ApiMethods.POST)
            }.body()
        } else {
            apiClient.put {
                createHeadersAndBody(this, sessionInfo, authKey, ApiMethods.PUT)
            }.body()
        }
    }

    /**
     * Fills a caller-supplied builder rather than sending anything itself. It must run inside an
     * apiClient request block, and it suspends because building the body may fetch a muid.
     */
    suspend fun createHeadersAndBody(
        apiRequest: HttpRequestBuilder,
        sessionInfo: SessionInfo,
        authKeyParam: String,
        action: ApiMethods,
    ) {
        // One timestamp serves the query and is passed on to the device request for its header and
        // signature.
        val timestamp = Date().time.toString()
        val formBody = buildJsonObject {
            put("muid", createUserMuid().muid)
            // Only PUT carries sessionId. A POST body has just muid and sessionInfo.
            if (action == ApiMethods.PUT) {
                put("sessionId", sessionInfo.sessionUuid)
            }
            // The session fields are nested under one key, not flattened into the top-level
            // object.
            put("sessionInfo", buildJsonObject {
                put("deviceType", sessionInfo.deviceType)
                put("deviceOSVersion", sessionInfo.deviceOSVersion)
                put("appVersion", sessionInfo.appVersion)
                put("sentryId", sessionInfo.sentryId)
                put("interfaceLanguage", sessionInfo.interfaceLanguage)
                put("lastSeen", sessionInfo.lastSeen)
            })
        }
        apiRequest.url { parameters.append("timestamp", timestamp) }
        // The device request sets the body and the signed headers, with the caller's method.
        apiRequest.url(DeviceRegistrationRequest(apiRequest, formBody, this, authKeyParam, action, timestamp))
    }

    /**
     * PATCHes the user record, linking the muid to the credentials. The response is decoded as
     * MuidResponse.
     */
    override suspend fun updateUserMuid(
        userCredentials: UserCredentials,
        authKey: String,
    ): MuidResponse {
        return apiClient.patch {
            val timestamp = Date().time.toString()
            val formBody = buildJsonObject {
                put("muid", createUserMuid().muid)
                // The credentials id is written twice: at the top level and inside socialProvider.
                put("firebaseUid", userCredentials.id)
                put("msisdn", userCredentials.phoneNumber)
                put("socialProvider", buildJsonObject {
                    put("email", userCredentials.email)
                    put("firebaseUid", userCredentials.id)
                    // Enum name gives the constant's declared name, so renaming a constant changes
                    // what is sent.
                    put("provider", userCredentials.loginProvider.name)
                    put("status", userCredentials.loginStatus.name)
                    // Created on each call, so no formatter instance is shared between threads.
                    // The five S letters zero-pad milliseconds to five digits, so 7 ms prints as
                    // "00007". The output uses the JVM default time zone and has no zone suffix.
                    val dateTimeFormatter: Format = SimpleDateFormat(
                        "yyyy-MM-dd'T'HH:mm:ss.SSSSS",
                        Locale.ENGLISH
                    )
                    // Format.format accepts a Date or a Number of epoch milliseconds. Any other
                    // type throws IllegalArgumentException while the request is being built.
                    put("creationTime", dateTimeFormatter.format(userCredentials.creationTimestamp))
                })
            }
            url {
                parameters.append("timestamp", timestamp)
            }
            // MuidUserUpdateRequest always signs as PATCH, which matches the patch call above.
            url(MuidUserUpdateRequest(this, authKey, timestamp, formBody, this@MiddlewareApiImpl))
        }.body()
    }

    /**
     * POST with no body. The request object signs a null body. Only the timestamp goes in the
     * query.
     */
    override suspend fun activateTodAccount(authKey: String): ISPActivationResponse {
        return apiClient.post {
            val timestamp = Date().time.toString()
            url {
                parameters.append("timestamp", timestamp)
            }
            url(TodAggregationRequest(this, this@MiddlewareApiImpl, authKey, timestamp))
        }.body()
    }

    /**
     * Same shape as activateTodAccount. It differs only in the request object and therefore the
     * path.
     */
    override suspend fun activateOsnAccount(authKey: String): ISPActivationResponse {
        return apiClient.post {
            val timestamp = Date().time.toString()
            url {
                parameters.append("timestamp", timestamp)
            }
            url(OsnAggregationRequest(this, this@MiddlewareApiImpl, authKey, timestamp))
        }.body()
    }

    /**
     * The subscription body is not built here. SubscriptionActivateRequest builds it from
     * subRequest inside the URL block.
     */
    override suspend fun setActivateSubscription(
        authKey: String,
        subRequest: ActivateSubscriptionRequest,
    ): SubscriptionResponse {
        return apiClient.post {
            val timestamp = Date().time.toString()
            url {
                parameters.append("timestamp", timestamp)
            }
            url(SubscriptionActivateRequest(this, this@MiddlewareApiImpl, authKey, timestamp, subRequest))
        }.body()
    }

    /**
     * GET whose response is decoded as ActiveSubscriptionResponse, the type registered with a
     * custom serializer in init.
     */
    override suspend fun getActivateSubscription(userEmail: String): ActiveSubscriptionResponse {
        return apiClient.get {
            val timestamp = Date().time.toString()
            url {
                parameters.append("timestamp", timestamp)
                parameters.append("email", userEmail)
            }
            url(GetSubscriptionLambda(this, this@MiddlewareApiImpl, userEmail, timestamp))
        }.body()
    }

    override suspend fun postPushNotificationToken(
        deviceInfo: DeviceInfo,
        token: String,
        userEmail: String,
    ) {
        // The bearer value here is tokenValue, not a per-call auth key. deviceType is always
        // "Android". The response is read as Unit, and the method returns nothing.
        apiClient.post {
            val timestamp = Date().time.toString()
            val formBody = buildJsonObject {
                put("deviceId", deviceInfo.id)
                put("deviceType", "Android")
                put("brand", deviceInfo.brand)
                put("manufacturer", deviceInfo.manufacturer)
                put("model", deviceInfo.model)
                put("pushNotificationToken", token)
            }
            url {
                parameters.append("timestamp", timestamp)
                parameters.append("email", userEmail)
            }
            url(ProfileDevicesRequest(this, tokenValue, timestamp, formBody, this@MiddlewareApiImpl))
        }.body<Unit>()
    }

    /**
     * The email goes both in the query and to the request object. The response is decoded as a
     * list.
     */
    override suspend fun getBookmarks(authKey: String, userEmail: String): List<MwBCOVVideo> {
        return apiClient.get {
            val timestamp = Date().time.toString()
            url {
                parameters.append("timestamp", timestamp)
                parameters.append("email", userEmail)
            }
            url(GetPlayheadLambda(this, userEmail, authKey, timestamp, this@MiddlewareApiImpl))
        }.body()
    }

    /**
     * POST whose body is built by IspSubscriptionRequest. The caller's userEmail becomes the
     * body's username.
     */
    override suspend fun activeSuperCellSubscription(
        authKeyParam: String,
        userEmail: String,
    ): ISPActivationResponse {
        return apiClient.post {
            val timestamp = Date().time.toString()
            url {
                parameters.append("timestamp", timestamp)
                parameters.append("email", userEmail)
            }
            url(IspSubscriptionRequest(this, authKeyParam, timestamp, userEmail, this@MiddlewareApiImpl))
        }.body()
    }

    /**
     * Despite its name this sends a POST. The email and timestamp go in the query.
     */
    override suspend fun getSuperCellState(
        authKeyParam: String,
        userEmail: String,
    ): SuperCellStateResponse {
        return apiClient.post {
            val timestamp = Date().time.toString()
            url {
                parameters.append("timestamp", timestamp)
                parameters.append("email", userEmail)
            }
            url(IspEligibleLambda(this, authKeyParam, timestamp, userEmail, this@MiddlewareApiImpl))
        }.body()
    }

    /**
     * All three values go in the query. The email and productCode are also handed to the request
     * object.
     */
    override suspend fun getStarzplayContentToken(
        authKey: String,
        userEmail: String,
        productCode: String,
    ): StarzplayContentTokenResponse {
        return apiClient.post {
            val timestamp = Date().time.toString()
            url {
                parameters.append("timestamp", timestamp)
                parameters.append("email", userEmail)
                parameters.append("productCode", productCode)
            }
            url(AggregateSpLambda(this, this@MiddlewareApiImpl, authKey, timestamp, userEmail, productCode))
        }.body()
    }

    /**
     * Uses tokenValue rather than a caller token. The email goes only in the query, while
     * accountId goes both in the query and to the request object.
     */
    override suspend fun getBrightCoveAuthContentToken(
        accountId: String,
        userEmail: String,
    ): StarzplayContentTokenResponse {
        return apiClient.post {
            val timestamp = Date().time.toString()
            url {
                parameters.append("timestamp", timestamp)
                parameters.append("email", userEmail)
                parameters.append("accountId", accountId)
            }
            url(RequestTokenLambda(this, tokenValue, timestamp, accountId, this@MiddlewareApiImpl))
        }.body()
    }

    /**
     * GET that takes no caller credentials. Only the timestamp is added to the query.
     */
    override suspend fun getISPActivation(): ISPResponse {
        return apiClient.get {
            val timestamp = Date().time.toString()
            url {
                parameters.append("timestamp", timestamp)
            }
            url(GetIspLambda(this, this@MiddlewareApiImpl, timestamp))
        }.body()
    }

    /**
     * The body holds only the phone number. The token is handed to the request object unchanged.
     */
    override suspend fun validatePhone(phone: String, token: String): SendSMSResponse {
        return apiClient.post {
            val formBody = buildJsonObject {
                put("number", phone)
            }
            val timestamp = Date().time.toString()
            url {
                parameters.append("timestamp", timestamp)
            }
            url(SendSmsLambda(this, token, timestamp, formBody, this@MiddlewareApiImpl))
        }.body()
    }

    /**
     * authKey may be empty. In that case SmsVerifyRequest sends no Authorization header.
     */
    override suspend fun validateOtp(
        phone: String,
        otpText: String,
        authKey: String,
    ): AuthenticationResponse {
        return apiClient.post {
            val formBody = buildJsonObject {
                put("number", phone)
                put("code", otpText)
            }
            val timestamp = Date().time.toString()
            url {
                parameters.append("timestamp", timestamp)
            }
            url(SmsVerifyRequest(this, authKey, timestamp, formBody, this@MiddlewareApiImpl))
        }.body()
    }

    /**
     * GET that puts the email both in the query and in the request object.
     */
    override suspend fun getSafeModeStatus(userEmail: String): SafeModeResponse {
        return apiClient.get {
            val timestamp = Date().time.toString()
            url {
                parameters.append("timestamp", timestamp)
                parameters.append("email", userEmail)
            }
            url(GetSafeModeLambda(this, this@MiddlewareApiImpl, userEmail, timestamp))
        }.body()
    }

    /**
     * POST with the email in the query. SafeModeRequest builds the body from the same email
     * string.
     */
    override suspend fun postSafeModeStatus(
        authKey: String,
        userEmail: String,
    ): ISPActivationResponse {
        return apiClient.post {
            val timestamp = Date().time.toString()
            url {
                parameters.append("timestamp", timestamp)
                parameters.append("email", userEmail)
            }
            url(SafeModeRequest(this, authKey, timestamp, userEmail, this@MiddlewareApiImpl))
        }.body()
    }

    /**
     * Ktor throws ClientRequestException for 4xx responses when response validation is on. That
     * response is decoded as ActivateVoucherResponse instead of propagating. Other exceptions, and
     * decode failures inside the catch, still propagate.
     */
    override suspend fun activateVoucher(voucherCode: String, token: String): ActivateVoucherResponse {
        return try {
            apiClient.post {
                val voucherRequestBody = buildJsonObject {
                    put("voucherCode", voucherCode)
                }
                val timestamp = Date().time.toString()
                url {
                    parameters.append("timestamp", timestamp)
                }
                url(VoucherActivateRequest(this, token, timestamp, voucherRequestBody, this@MiddlewareApiImpl))
            }.body()
        } catch (e: ClientRequestException) {
            // a rejected voucher still carries a response body to read
            e.response.body()
        }
    }
}

/**
 * Sets the device registration path, attaches the optional JsonObject body, then adds the auth,
 * signature, timestamp, platform and mock-version headers. The second invoke parameter is not
 * used.
 */
class DeviceRegistrationRequest(
    private val apiRequest: HttpRequestBuilder,
    private val body: JsonObject?,
    private val middleware: MiddlewareApiImpl,
    private val bearerToken: String?,
    private val method: ApiMethods,
    private val timestamp: String
) : (URLBuilder, URLBuilder) -> Unit {

    /**
     * Handles both POST and PUT: method.name is signed, so ApiMethods.PUT signs as "PUT". The
     * signed path is the appended path with a leading slash.
     */
    override fun invoke(url: URLBuilder, it: URLBuilder) {
        // With Ktor's default, a slash inside an argument splits it into separate segments rather
        // than being encoded.
        url.appendPathSegments("accounts/users/device")

        apiRequest.setBody(body)

        // tokenValue is sent in two headers here and is also passed to the signer.
        apiRequest.headers.append("X-Accedo-Authorization", middleware.tokenValue)
        apiRequest.headers.append("platform", Platform.ANDROID.name)
        // A null bearerToken is rendered by the string template as the text "Bearer null".
        apiRequest.headers.append("Authorization", "Bearer $bearerToken")
        apiRequest.headers.append("X-1001-Signature", SignatureHelper.sign(method.name, "/accounts/users/device", timestamp, body, middleware.tokenValue))
        apiRequest.headers.append("X-Session", middleware.tokenValue)
        apiRequest.headers.append("X-Request-TimeStamp", timestamp)
        apiRequest.headers.append("platform", Platform.ANDROID.name)
        apiRequest.headers.append("mock-version", "1")
    }
}

/**
 * Sends an optional JsonObject body to the user path and signs it as PATCH. It sets the same header set
 * as device registration.
 */
class MuidUserUpdateRequest(
    private val apiRequest: HttpRequestBuilder,
    private val bearerToken: String?,
    private val timestamp: String,
    private val body: JsonObject?,
    private val middleware: MiddlewareApiImpl
) : (URLBuilder, URLBuilder) -> Unit {

    /**
     * Same steps as device registration, but the verb is fixed and there is no optional
     * device-specific header.
     */
    override fun invoke(url: URLBuilder, it: URLBuilder) {
        url.appendPathSegments("muid/accounts/users")

        apiRequest.setBody(body)

        apiRequest.headers.append("X-Accedo-Authorization", middleware.tokenValue)
        apiRequest.headers.append("Authorization", "Bearer $bearerToken")
        // PATCH is hard-coded, so this object only fits requests sent with apiClient.patch.
        apiRequest.headers.append("X-1001-Signature", SignatureHelper.sign(ApiMethods.PATCH.name, "/muid/accounts/users", timestamp, body, middleware.tokenValue))
        apiRequest.headers.append("X-Session", middleware.tokenValue)
        apiRequest.headers.append("X-Request-TimeStamp", timestamp)
        apiRequest.headers.append("platform", Platform.ANDROID.name)
        apiRequest.headers.append("mock-version", "1")
    }
}

/**
 * Builds its own body inside the URL block rather than receiving one. The body exists only once
 * the block runs, and it is attached and signed there.
 */
class IspSubscriptionRequest(
    private val apiRequest: HttpRequestBuilder,
    private val bearerToken: String?,
    private val timestamp: String,
    private val username: String,
    private val middleware: MiddlewareApiImpl
) : (URLBuilder, URLBuilder) -> Unit {

    override fun invoke(url: URLBuilder, it: URLBuilder) {
        // The two arguments become the segments svod, subscription and isp. That matches the path
        // string passed to sign.
        url.appendPathSegments("svod", "subscription/isp")

        val body = buildJsonObject {
            // The isp value is fixed. username comes from the caller's userEmail.
            put("isp", "supercell")
            put("username", username)
        }

        apiRequest.setBody(body)

        apiRequest.headers.append("X-Accedo-Authorization", middleware.tokenValue)
        apiRequest.headers.append("Authorization", "Bearer $bearerToken")
        // Signs the built body, the same object attached above, so the signed body and the sent body
        // are one value.
        apiRequest.headers.append("X-1001-Signature", SignatureHelper.sign(ApiMethods.POST.name, "/svod/subscription/isp", timestamp, body, middleware.tokenValue))
        apiRequest.headers.append("X-Session", middleware.tokenValue)
        apiRequest.headers.append("X-Request-TimeStamp", timestamp)
    }
}

/**
 * Turns an ActivateSubscriptionRequest into the JSON body, then signs that body as POST on the
 * subscription path.
 */
class SubscriptionActivateRequest(
    private val apiRequest: HttpRequestBuilder,
    private val middleware: MiddlewareApiImpl,
    private val bearerToken: String?,
    private val timestamp: String,
    private val request: ActivateSubscriptionRequest
) : (URLBuilder, URLBuilder) -> Unit {

    /**
     * Appends svod and subscription, matching "/svod/subscription" in the signature.
     */
    override fun invoke(url: URLBuilder, it: URLBuilder) {
        url.appendPathSegments("svod", "subscription")

        val body = buildJsonObject {
            // Every field is added under a fixed key. The signature covers them only through body, so a
            // new field must go into the builder before body is built.
            put("productId", request.productId)
            put("purchaseTime", request.purchaseTime)
            put("purchaseToken", request.purchaseToken)
            put("sourceId", request.sourceId)
            put("signature", request.signature)
            put("source", request.source)
        }

        // The same body object is both attached and signed below.
        apiRequest.setBody(body)

        apiRequest.headers.append("X-Accedo-Authorization", middleware.tokenValue)
        apiRequest.headers.append("Authorization", "Bearer $bearerToken")
        apiRequest.headers.append("X-1001-Signature", SignatureHelper.sign(ApiMethods.POST.name, "/svod/subscription", timestamp, body, middleware.tokenValue))
        apiRequest.headers.append("X-Session", middleware.tokenValue)
        apiRequest.headers.append("X-Request-TimeStamp", timestamp)
    }
}

/**
 * Takes a body built by the caller, here just the voucher code. It signs that body as POST.
 */
class VoucherActivateRequest(
    private val apiRequest: HttpRequestBuilder,
    private val bearerToken: String?,
    private val timestamp: String,
    private val body: JsonObject?,
    private val middleware: MiddlewareApiImpl
) : (URLBuilder, URLBuilder) -> Unit {

    override fun invoke(url: URLBuilder, it: URLBuilder) {
        url.appendPathSegments("svod", "vouchers/activate")

        // The body is attached and signed as given. A null body is passed to both setBody and
        // sign.
        apiRequest.setBody(body)

        apiRequest.headers.append("X-Accedo-Authorization", middleware.tokenValue)
        apiRequest.headers.append("Authorization", "Bearer $bearerToken")
        apiRequest.headers.append("X-1001-Signature", SignatureHelper.sign(ApiMethods.POST.name, "/svod/vouchers/activate", timestamp, body, middleware.tokenValue))
        apiRequest.headers.append("X-Session", middleware.tokenValue)
        apiRequest.headers.append("X-Request-TimeStamp", timestamp)
    }
}

/**
 * Wraps one caller string as {"value": ...}. The body is built here, attached and signed as POST.
 */
class SafeModeRequest(
    private val apiRequest: HttpRequestBuilder,
    private val bearerToken: String?,
    private val timestamp: String,
    private val value: String,
    private val middleware: MiddlewareApiImpl
) : (URLBuilder, URLBuilder) -> Unit {

    override fun invoke(url: URLBuilder, it: URLBuilder) {
        // Yields the segments profile, users, settings and safeMode, matching the signed path.
        url.appendPathSegments("profile/users", "settings/safeMode")

        val body = buildJsonObject {
            put("value", value)
        }

        apiRequest.setBody(body)

        apiRequest.headers.append("X-Accedo-Authorization", middleware.tokenValue)
        apiRequest.headers.append("Authorization", "Bearer $bearerToken")
        apiRequest.headers.append("X-1001-Signature", SignatureHelper.sign(ApiMethods.POST.name, "/profile/users/settings/safeMode", timestamp, body, middleware.tokenValue))
        apiRequest.headers.append("X-Session", middleware.tokenValue)
        apiRequest.headers.append("X-Request-TimeStamp", timestamp)
    }
}

/**
 * Request with no body. No setBody call is made, and the signature is computed over null.
 */
class TodAggregationRequest(
    private val apiRequest: HttpRequestBuilder,
    private val middleware: MiddlewareApiImpl,
    private val bearerToken: String?,
    private val timestamp: String
) : (URLBuilder, URLBuilder) -> Unit {

    override fun invoke(url: URLBuilder, it: URLBuilder) {
        url.appendPathSegments("svod", "aggregation/tod")

        apiRequest.headers.append("X-Accedo-Authorization", middleware.tokenValue)
        apiRequest.headers.append("Authorization", "Bearer $bearerToken")
        // POST is hard-coded and the body argument is null, so the signed inputs are just the
        // method, path, timestamp and tokenValue.
        apiRequest.headers.append("X-1001-Signature", SignatureHelper.sign(ApiMethods.POST.name, "/svod/aggregation/tod", timestamp, null, middleware.tokenValue))
        apiRequest.headers.append("X-Session", middleware.tokenValue)
        apiRequest.headers.append("X-Request-TimeStamp", timestamp)
    }
}

/**
 * Same as TodAggregationRequest except for the last path segment and the signed path.
 */
class OsnAggregationRequest(
    private val apiRequest: HttpRequestBuilder,
    private val middleware: MiddlewareApiImpl,
    private val bearerToken: String?,
    private val timestamp: String
) : (URLBuilder, URLBuilder) -> Unit {

    override fun invoke(url: URLBuilder, it: URLBuilder) {
        url.appendPathSegments("svod", "aggregation/osn")

        apiRequest.headers.append("X-Accedo-Authorization", middleware.tokenValue)
        apiRequest.headers.append("Authorization", "Bearer $bearerToken")
        apiRequest.headers.append("X-1001-Signature", SignatureHelper.sign(ApiMethods.POST.name, "/svod/aggregation/osn", timestamp, null, middleware.tokenValue))
        apiRequest.headers.append("X-Session", middleware.tokenValue)
        apiRequest.headers.append("X-Request-TimeStamp", timestamp)
    }
}

/**
 * Optional-body request on "/profile/users/devices". Its body and header handling match those
 * of the classes above.
 */
class ProfileDevicesRequest(
    private val apiRequest: HttpRequestBuilder,
    private val bearerToken: String?,
    private val timestamp: String,
    private val body: JsonObject?,
    private val middleware: MiddlewareApiImpl
) : (URLBuilder, URLBuilder) -> Unit {

    /**
     * The only caller shown passes tokenValue as bearerToken, so Authorization carries the same
     * value as the session headers.
     */
    override fun invoke(url: URLBuilder, it: URLBuilder) {
        url.appendPathSegments("profile/users", "devices")

        apiRequest.setBody(body)

        apiRequest.headers.append("X-Accedo-Authorization", middleware.tokenValue)
        apiRequest.headers.append("Authorization", "Bearer $bearerToken")
        apiRequest.headers.append("X-1001-Signature", SignatureHelper.sign(ApiMethods.POST.name, "/profile/users/devices", timestamp, body, middleware.tokenValue))
        apiRequest.headers.append("X-Session", middleware.tokenValue)
        apiRequest.headers.append("X-Request-TimeStamp", timestamp)
    }
}

/**
 * bearerToken is non-null here, because emptiness, not null, decides whether Authorization is
 * sent.
 */
class SmsVerifyRequest(
    private val apiRequest: HttpRequestBuilder,
    private val bearerToken: String,
    private val timestamp: String,
    private val body: JsonObject?,
    private val middleware: MiddlewareApiImpl
) : (URLBuilder, URLBuilder) -> Unit {

    override fun invoke(url: URLBuilder, it: URLBuilder) {
        url.appendPathSegments("ac", "sms/verify")

        apiRequest.setBody(body)

        // An empty token leaves the Authorization header out entirely, rather than sending "Bearer
        // " with nothing after it.
        if (bearerToken.isNotEmpty()) {
            apiRequest.headers.append("Authorization", "Bearer $bearerToken")
        }

        // The remaining headers are added whether or not a bearer token was given.
        apiRequest.headers.append("X-Accedo-Authorization", middleware.tokenValue)
        apiRequest.headers.append("X-1001-Signature", SignatureHelper.sign(ApiMethods.POST.name, "/ac/sms/verify", timestamp, body, middleware.tokenValue))
        apiRequest.headers.append("X-Session", middleware.tokenValue)
        apiRequest.headers.append("X-Request-TimeStamp", timestamp)
    }
}
