package app.api.requests

import data.DeviceDataSource
import io.ktor.client.HttpClient
import io.ktor.client.call.body
import io.ktor.client.plugins.ClientRequestException
import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.request.delete
import io.ktor.client.request.get
import io.ktor.client.request.header
import io.ktor.client.request.patch
import io.ktor.client.request.post
import io.ktor.client.request.put
import io.ktor.client.request.setBody
import io.ktor.http.HttpHeaders
import io.ktor.http.isSuccess
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put
import kotlinx.serialization.modules.SerializersModule
import network.SignatureHelper
import app.datasource.coroutines.ConnectivityChecker
import subscription.ActiveSubscriptionResponseSerializer
import subscription.SubscriptionSerializer
import tv.accedo.elevate.domain.model.account.UserCredentials
import tv.accedo.elevate.domain.model.common.ApiMethods
import tv.accedo.elevate.domain.model.device.DeviceInfo
import tv.accedo.elevate.domain.model.isp.ISPResponse
import tv.accedo.elevate.domain.model.muid.MuidResponse
import tv.accedo.elevate.domain.model.muid.SessionInfo
import tv.accedo.elevate.domain.model.muid.SessionResponse
import tv.accedo.elevate.domain.model.safeMode.SafeModeResponse
import tv.accedo.elevate.domain.model.subscription.ActivateSubscriptionRequest
import tv.accedo.elevate.domain.model.subscription.ActivateVoucherResponse
import tv.accedo.elevate.domain.model.subscription.ActiveSubscriptionResponse
import tv.accedo.elevate.domain.model.subscription.ISPActivationResponse
import tv.accedo.elevate.domain.model.subscription.StarzplayContentTokenResponse
import tv.accedo.elevate.domain.model.subscription.Subscription
import tv.accedo.elevate.domain.model.subscription.SubscriptionResponse
import tv.accedo.elevate.domain.model.subscription.SuperCellStateResponse
import tv.accedo.elevate.service.login.model.AuthenticationResponse
import tv.accedo.elevate.service.login.model.MwBCOVVideo
import tv.accedo.elevate.service.login.model.TwilioSendSMSResponse
import java.text.Format
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class MiddlewareApiImpl(
    baseUrl: String,
    tokenProvider: () -> String,
    appVersion: String,
    private val userAppPreferencesDataSource: DeviceDataSource,
) : MiddlewareApi {

    private val apiClient: HttpClient
    private val tokenValue: String

    init {
        // These headers go on every request built by this client.
        val header = mapOf(
            "Content-Type" to "application/json",
            "User-Agent" to "1001/".plus(appVersion),
            "x-os" to "Android"
        )

        apiClient = SignatureHelper.createHttpClient(
            baseUrl,
            header,
            SerializersModule {
                // one serializer instance is shared by both contextual registrations
                val subscriptionSerializer = SubscriptionSerializer()
                contextual(Subscription::class, subscriptionSerializer)
                // The response serializer receives the same Subscription serializer, so nested
                // subscriptions decode exactly as top-level ones do.
                contextual(
                    ActiveSubscriptionResponse::class,
                    ActiveSubscriptionResponseSerializer(subscriptionSerializer)
                )
            }
        )
        // The provider is called once, here; later changes to the token it returns do not reach
        // tokenValue.
        tokenValue = tokenProvider()
    }

    override suspend fun createUserMuid(): MuidResponse {
        // The data source must also implement ConnectivityChecker, or this cast throws
        // ClassCastException before any request is made.
        val preferences = userAppPreferencesDataSource as ConnectivityChecker
        // a muid that is already stored is reused instead of requesting a new one
        if (preferences.muid.isNotEmpty()) {
            return MuidResponse(preferences.muid)
        }
        return apiClient.post {
            // Epoch milliseconds taken when the request is built, so every call sends its own
            // value, e.g. "1712345678901".
            val timestamp = Date().time.toString()
            url {
                parameters.append("timestamp", timestamp)
            }
        }.body()
    }

    override suspend fun deleteMuid(userEmail: String) {
        val response = apiClient.delete {
            val timestamp = Date().time.toString()
            val body = buildJsonObject {
                // createUserMuid runs inside the request builder, so with no stored muid its POST
                // is sent and awaited before this DELETE goes out.
                put("muid", createUserMuid().muid)
            }
            url {
                // Query values such as an email containing '@' are percent-encoded by the URL
                // builder.
                parameters.append("timestamp", timestamp)
                parameters.append("email", userEmail)
                setBody(body)
            }
        }
        response.status.isSuccess()
    }

    override suspend fun saveSession(
        sessionInfo: SessionInfo,
        authKey: String,
    ): SessionResponse {
        // an empty session id creates a new session, anything else updates it
        return if (sessionInfo.sessionUuid?.isEmpty() == true) {
            apiClient.post {
                createHeadersAndBody(this, sessionInfo, authKey, ApiMethods.POST)
            }.body()
        } else {
            // A null sessionUuid also takes this PUT path, because null?.isEmpty() gives null,
            // which is not equal to true.
            apiClient.put {
                createHeadersAndBody(this, sessionInfo, authKey, ApiMethods.PUT)
            }.body()
        }
    }

    suspend fun createHeadersAndBody(
        apiRequest: HttpRequestBuilder,
        sessionInfo: SessionInfo,
        authKeyParam: String,
        action: ApiMethods,
    ) {
        val timestamp = Date().time.toString()
        val formBody = buildJsonObject {
            // With no stored muid, this issues a separate POST on every save, before the session
            // request itself is sent.
            put("muid", createUserMuid().muid)
            // Only updates name the session; a POST body never carries sessionId.
            if (action == ApiMethods.PUT) {
                put("sessionId", sessionInfo.sessionUuid)
            }
            put("sessionInfo", buildJsonObject {
                put("deviceType", sessionInfo.deviceType)
                put("deviceOSVersion", sessionInfo.deviceOSVersion)
                put("appVersion", sessionInfo.appVersion)
                put("sentryId", sessionInfo.sentryId)
                put("interfaceLanguage", sessionInfo.interfaceLanguage)
                put("lastSeen", sessionInfo.lastSeen)
            })
        }
        apiRequest.url {
            parameters.append("timestamp", timestamp)
            // Although it sits inside the url block, this sets a header and body on the whole
            // request, not on the URL.
            apiRequest.header(HttpHeaders.Authorization, authKeyParam)
            apiRequest.setBody(formBody)
        }
    }

    override suspend fun updateUserMuid(
        userCredentials: UserCredentials,
        authKey: String,
    ): MuidResponse {
        return apiClient.patch {
            val timestamp = Date().time.toString()
            val formBody = buildJsonObject {
                // Like the session calls, this may first POST for a muid when none is stored.
                put("muid", createUserMuid().muid)
                put("firebaseUid", userCredentials.id)
                put("msisdn", userCredentials.phoneNumber)
                put("socialProvider", buildJsonObject {
                    put("email", userCredentials.email)
                    put("firebaseUid", userCredentials.id)
                    put("provider", userCredentials.loginProvider.name)
                    put("status", userCredentials.loginStatus.name)
                    // A new formatter per call keeps the non-thread-safe SimpleDateFormat out of
                    // shared state. "SSSSS" zero-pads milliseconds to five digits, so 123 ms
                    // becomes "00123". The default time zone is used, and no offset is written.
                    val dateTimeFormatter: Format = SimpleDateFormat(
                        "yyyy-MM-dd'T'HH:mm:ss.SSSSS",
                        Locale.ENGLISH
                    )
                    // Format.format accepts a Date or a Number of epoch milliseconds; any other
                    // type throws IllegalArgumentException.
                    put("creationTime", dateTimeFormatter.format(userCredentials.creationTimestamp))
                })
            }
            url {
                parameters.append("timestamp", timestamp)
                header(HttpHeaders.Authorization, authKey)
                setBody(formBody)
            }
        }.body()
    }

    override suspend fun activateTodAccount(authKey: String): ISPActivationResponse {
        return apiClient.post {
            val timestamp = Date().time.toString()
            url {
                parameters.append("timestamp", timestamp)
                header(HttpHeaders.Authorization, authKey)
            }
        }.body()
    }

    override suspend fun activateOsnAccount(authKey: String): ISPActivationResponse {
        return apiClient.post {
            val timestamp = Date().time.toString()
            url {
                parameters.append("timestamp", timestamp)
                header(HttpHeaders.Authorization, authKey)
            }
        }.body()
    }

    override suspend fun setActivateSubscription(
        authKey: String,
        subRequest: ActivateSubscriptionRequest,
    ): SubscriptionResponse {
        return apiClient.post {
            val timestamp = Date().time.toString()
            url {
                parameters.append("timestamp", timestamp)
                header(HttpHeaders.Authorization, authKey)
                setBody(subRequest)
            }
        }.body()
    }

    override suspend fun getActivateSubscription(userEmail: String): ActiveSubscriptionResponse {
        return apiClient.get {
            val timestamp = Date().time.toString()
            url {
                parameters.append("timestamp", timestamp)
                parameters.append("email", userEmail)
            }
        }.body()
    }

    override suspend fun postPushNotificationToken(
        deviceInfo: DeviceInfo,
        token: String,
        userEmail: String,
    ) {
        apiClient.post {
            val timestamp = Date().time.toString()
            val formBody = buildJsonObject {
                put("deviceId", deviceInfo.id)
                // The device type is fixed here rather than taken from deviceInfo.
                put("deviceType", "Android")
                put("brand", deviceInfo.brand)
                put("manufacturer", deviceInfo.manufacturer)
                put("model", deviceInfo.model)
                put("pushNotificationToken", token)
            }
            url {
                parameters.append("timestamp", timestamp)
                parameters.append("email", userEmail)
                setBody(formBody)
            }
        }.body<Unit>()
    }

    override suspend fun getBookmarks(authKey: String, userEmail: String): List<MwBCOVVideo> {
        return apiClient.get {
            val timestamp = Date().time.toString()
            url {
                parameters.append("timestamp", timestamp)
                parameters.append("email", userEmail)
                header(HttpHeaders.Authorization, authKey)
            }
        }.body()
    }

    override suspend fun activeSuperCellSubscription(
        authKeyParam: String,
        userEmail: String,
    ): ISPActivationResponse {
        return apiClient.post {
            val timestamp = Date().time.toString()
            url {
                parameters.append("timestamp", timestamp)
                parameters.append("email", userEmail)
                header(HttpHeaders.Authorization, authKeyParam)
            }
        }.body()
    }

    override suspend fun getSuperCellState(
        authKeyParam: String,
        userEmail: String,
    ): SuperCellStateResponse {
        return apiClient.post {
            val timestamp = Date().time.toString()
            url {
                parameters.append("timestamp", timestamp)
                parameters.append("email", userEmail)
                header(HttpHeaders.Authorization, authKeyParam)
            }
        }.body()
    }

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
                header(HttpHeaders.Authorization, authKey)
            }
        }.body()
    }

    override suspend fun getBrightCoveAuthContentToken(
        accountId: String,
        userEmail: String,
    ): StarzplayContentTokenResponse {
        // Unlike most calls here, this sends no Authorization header; only the query parameters go
        // with it.
        return apiClient.post {
            val timestamp = Date().time.toString()
            url {
                parameters.append("timestamp", timestamp)
                parameters.append("email", userEmail)
                parameters.append("accountId", accountId)
            }
        }.body()
    }

    override suspend fun getISPActivation(): ISPResponse {
        return apiClient.get {
            val timestamp = Date().time.toString()
            url {
                parameters.append("timestamp", timestamp)
            }
        }.body()
    }

    override suspend fun validatePhone(phone: String, token: String): TwilioSendSMSResponse {
        return apiClient.post {
            val formBody = buildJsonObject {
                put("number", phone)
            }
            val timestamp = Date().time.toString()
            url {
                parameters.append("timestamp", timestamp)
                header(HttpHeaders.Authorization, token)
                setBody(formBody)
            }
        }.body()
    }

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
                header(HttpHeaders.Authorization, authKey)
                setBody(formBody)
            }
        }.body()
    }

    override suspend fun getSafeModeStatus(userEmail: String): SafeModeResponse {
        return apiClient.get {
            val timestamp = Date().time.toString()
            url {
                parameters.append("timestamp", timestamp)
                parameters.append("email", userEmail)
            }
        }.body()
    }

    override suspend fun postSafeModeStatus(
        authKey: String,
        userEmail: String,
    ): ISPActivationResponse {
        return apiClient.post {
            val timestamp = Date().time.toString()
            url {
                parameters.append("timestamp", timestamp)
                parameters.append("email", userEmail)
                header(HttpHeaders.Authorization, authKey)
            }
        }.body()
    }

    override suspend fun activateVoucher(voucherCode: String, token: String): ActivateVoucherResponse {
        // Only ClientRequestException (4xx) is caught; server errors and network failures still
        // propagate to the caller.
        return try {
            apiClient.post {
                val voucherRequestBody = buildJsonObject {
                    put("voucherCode", voucherCode)
                }
                val timestamp = Date().time.toString()
                url {
                    parameters.append("timestamp", timestamp)
                    header(HttpHeaders.Authorization, token)
                    setBody(voucherRequestBody)
                }
            }.body()
        } catch (e: ClientRequestException) {
            // a rejected voucher still carries a response body to read
            e.response.body()
        }
    }
}
