/*
 * Implements the account, CMS and MUID data-source contracts by wrapping backend, Firebase and
 * local-storage calls in Kotlin Result values, so most failures come back as failed results rather
 * than thrown exceptions. Most server calls first fetch a Firebase ID token through
 * getFirebaseToken and pass it to one of three lazily built API services: the main account
 * service, a favorites service or a separate bookmarks service. Methods wrapped in withContext run
 * on the injected dispatcher, and the rest run on the caller's context. State shared between calls
 * is held outside the class: the MUID in muidDataSource, user credentials in
 * localUserAuthDataSource and session fields in sessionManager.
 */
@file:Suppress("INAPPLICABLE_JVM_NAME")

package app.account.datasource

import accedo.AccedoOneImpl
import api.AccountApiService
import api.FavoritesApiService
import com.google.firebase.auth.AuthCredential
import datasource.AccountDataSource
import datasource.AppConfigSource
import datasource.DeviceDataSource
import local.LocalUserAuthDataSource
import app.account.CmsApi
import app.account.MuidService
import app.account.UserMuidService
import login.firebase.FirebaseManager
import io.ktor.client.call.body
import io.ktor.client.request.get
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext
import app.datasource.coroutines.ApplicationConfigurationDataSourceImpl
import app.datasource.coroutines.UserAppPreferencesDataSourceImpl
import mapper.AssetToDomainMapper
import mapper.FavoriteToDomainMapper
import mapper.UserToDomainMapper
import network.SignatureHelper
import session.SessionManager
import timber.log.Timber
import analytics.Tracker
import tv.accedo.elevate.domain.model.account.LoginStatus
import tv.accedo.elevate.domain.model.account.SvodUserCredentials
import tv.accedo.elevate.domain.model.account.UserCredentials
import tv.accedo.elevate.domain.model.device.DeviceInfo
import tv.accedo.elevate.domain.model.muid.MuidResponse
import tv.accedo.elevate.domain.model.muid.SessionInfo
import tv.accedo.elevate.domain.model.safeMode.SafeModeValues
import tv.accedo.elevate.domain.model.subscription.ActivateSubscriptionRequest
import tv.accedo.elevate.domain.model.subscription.AuthTokenResponse
import tv.accedo.elevate.domain.model.subscription.SuperCellUserResponse

/**
 * Despite its name, coroutineScope is a dispatcher, and it is used only as the context for
 * withContext blocks.
 */
class AccountDataSourceImpl(
    private val coroutineScope: CoroutineDispatcher,
    private val userToDomainMapper: UserToDomainMapper,
    private val assetToDomainMapper: AssetToDomainMapper,
    private val favoriteToDomainMapper: FavoriteToDomainMapper,
    internal val accedoOne: AccedoOneImpl,
    remoteSource: ApplicationConfigurationDataSourceImpl,
    internal val firebaseManager: FirebaseManager,
    muidDataSource: UserAppPreferencesDataSourceImpl,
    internal val localUserAuthDataSource: LocalUserAuthDataSource,
    internal val sessionManager: SessionManager,
) : AccountDataSource, CmsApi, MuidService, UserMuidService {

    /**
     * The constructor parameters are narrowed to these types.
     */
    internal val remoteSource: AppConfigSource = remoteSource
    internal val muidDataSource: DeviceDataSource = muidDataSource

    /**
     * Built on first access from HomeProvider, which is given this instance; the default lazy mode
     * synchronizes that first build, so concurrent callers share one service.
     */
    internal val apiService: AccountApiService by lazy(HomeProvider(this))
    private val service: AccountApiService get() = apiService
    /**
     * The Lazy itself is exposed rather than delegated, so callers here read it through
     * favoritesService.value.
     */
    internal val favoritesService: Lazy<FavoritesApiService> = lazy(FavoritesProvider(this))
    /**
     * This is a separate AccountApiService on the continue-watching service, used only for
     * bookmarks.
     */
    private val bookmarksService: AccountApiService by lazy(ContinueWatchingProvider(this))

    /**
     * Any exception from the service call becomes a failed Result and is not logged.
     */
    override suspend fun validateNumber(
        fullNumber: String,
        token: String
    ) = withContext(coroutineScope) {
        runCatching {
            service.validateNumber(fullNumber, token)
        }
    }

    /**
     * The inner Result is unwrapped with getOrThrow so that its failure becomes the outer
     * runCatching's failure; the mapCatching step to SvodUserCredentials runs after withContext
     * returns, on the caller's context.
     */
    override suspend fun svodValidateOtp(phoneNumber: String, otp: String) =
        withContext(coroutineScope) {
            runCatching {
                svodValidateOtpContinuation(phoneNumber, otp).getOrThrow()
            }
        }.mapCatching {
            SvodUserCredentials(it.token)
        }

    override suspend fun validateOtp(
        msisdn: String,
        countryCode: String,
    ) = withContext(coroutineScope) {
        runCatching {
            // Credentials are stored locally only after validation succeeds; if storing them
            // throws, the whole call fails even though validation already passed.
            val credentials = validateOtpContinuation(msisdn, countryCode).getOrThrow()
            localUserAuthDataSource.setUserCredentials(credentials)
            credentials
        }
    }

    /**
     * Kotlin normally rejects JvmName on an override, which is why INAPPLICABLE_JVM_NAME is
     * suppressed for this file.
     */
    @JvmName("getAuthToken")
    override suspend fun getAuthToken(gasToken: String) = runCatching {
        val client = SignatureHelper.createClient(
            gasToken,
            mapOf("Content-Type" to "application/json"),
            null
        )
        // A response with a null token yields the fixed string "un_known" instead of a failure.
        client.get {}.body<AuthTokenResponse>().token ?: "un_known"
    }.onFailure {
        Timber.d("Error: ${it.message}", it)
    }

    override suspend fun getSuperCellUser(msisdn: String, authToken: String) = runCatching {
        // Unlike getAuthToken, the client is created from the msisdn, and the authToken is sent as
        // a Bearer Authorization header.
        val client = SignatureHelper.createClient(
            msisdn,
            mapOf(
                "Content-Type" to "application/json",
                "Authorization" to "Bearer $authToken"
            ),
            null
        )
        client.get {}.body<SuperCellUserResponse>()
    }.onFailure {
        Timber.d("Error: ${it.message}", it)
    }

    @JvmName("getAuthContentToken")
    override suspend fun getAuthContentToken(cellcastSessionId: String) = runCatching {
        val firebaseToken = getFirebaseToken().getOrNull()?.token ?: ""
        // If the Firebase result holds a null token, an empty string is sent.
        service.getAuthContentToken(cellcastSessionId, firebaseToken).token
    }

    override suspend fun saveSession() = runCatching {
        // The sentry id is read last but goes third into SessionInfo
        val region = sessionManager.readRegion()
        val label = sessionManager.readLabel()
        val uuid = sessionManager.readUuid()
        val osVersion = sessionManager.readOsVersion()
        val deviceType = sessionManager.readDeviceType()
        val language = sessionManager.readLanguage()
        val lastSeen = sessionManager.readLastSeen()
        val sentryId = sessionManager.readSentryId()
        // Arguments are positional, so their order must match SessionInfo's parameter order.
        val sessionInfo = SessionInfo(
            region,
            label,
            sentryId,
            uuid,
            osVersion,
            deviceType,
            language,
            lastSeen
        )
        // An exception thrown by any of the session reads above ends the call before this token
        // fetch and the request.
        val firebaseToken = getFirebaseToken().getOrNull()?.token ?: ""
        val response = service.saveSession(sessionInfo, firebaseToken)
        // The server's session id is stored only after the request succeeds, so a failed save
        // leaves the previous id in place.
        sessionManager.saveSessionId(response.sessionId)
        response
    }.onFailure {
        Timber.d("Error: ${it.message}", it)
    }

    override suspend fun getISPActivation() = runCatching {
        service.getISPActivation()
    }.onFailure {
        Timber.d("Error: ${it.message}", it)
    }

    override suspend fun logout() = runCatching {
        // The failure is logged and rethrown, so the caller never receives a failed Result; it
        // either gets Unit or an exception.
        firebaseManager.signOut()
    }.onFailure {
        Timber.d("Error: ${it.message}", it)
        throw it
    }
    .map {
        Unit
    }

    /**
     * As with logout, failures are logged and rethrown instead of being returned.
     */
    override suspend fun getNotificationToken() = withContext(coroutineScope) {
        runCatching {
            firebaseManager.getNotificationToken()
        }.onFailure {
            Timber.d("Error: ${it.message}", it)
            throw it
        }
    }

    override suspend fun deleteAccount() = withContext(coroutineScope) {
        runCatching {
            firebaseManager.deleteAccount()
            Unit
        }.onFailure {
            Timber.d("Error: ${it.message}", it)
            throw it
        }
    }

    override suspend fun deleteMuid() = withContext(coroutineScope) {
        runCatching {
            // The local MUID is cleared before the server request, so it stays empty even when the
            // token fetch or the server call fails.
            muidDataSource.saveMuid("")
            val firebaseToken = getFirebaseToken().getOrNull()?.token.orEmpty()
            service.deleteMuid(firebaseToken)
            Unit
        }.onFailure {
            Timber.d("Error: ${it.message}", it)
        }
    }

    /**
     * Clears only the stored MUID and makes no server call.
     */
    override suspend fun deleteMuidLocally() = withContext(coroutineScope) {
        runCatching {
            muidDataSource.saveMuid("")
            Unit
        }.onFailure {
            Timber.d("Error: ${it.message}", it)
        }
    }

    override suspend fun updateUserMuid() = withContext(coroutineScope) {
        runCatching {
            val firebaseToken = getFirebaseToken().getOrNull()?.token ?: ""
            // Sends the credentials that validateOtp stored, so that call should have run first
            // for this user.
            val muidResponse = service.updateUserMuid(localUserAuthDataSource.getUserCredentials(), firebaseToken)
            muidDataSource.saveMuid(muidResponse.muid)
            Tracker.getInstance().setMuid(muidResponse.muid)
            // The returned MUID is read back from storage rather than taken from the response, so
            // it reflects what was actually saved.
            MuidResponse(muidDataSource.getMuid())
        }.onFailure {
            Timber.d("Error: ${it.message}", it)
        }
    }

    override suspend fun createUserMuid() = withContext(coroutineScope) {
        runCatching {
            // A stored MUID is reused, otherwise a new one is requested
            if (muidDataSource.getMuid().isNotEmpty()) {
                // Tracker is given the MUID on both branches, so analytics always carries the
                // value that is returned.
                Tracker.getInstance().setMuid(muidDataSource.getMuid())
            } else {
                // For example, when the stored MUID is the empty string that deleteMuid leaves
                // behind, a new one is requested here and saved.
                val muidResponse = service.createUserMuid()
                muidDataSource.saveMuid(muidResponse.muid)
                Tracker.getInstance().setMuid(muidResponse.muid)
            }
            MuidResponse(muidDataSource.getMuid())
        }.onFailure {
            Timber.d("Error: ${it.message}", it)
        }
    }

    /**
     * The request carries only the Firebase token and the msisdn.
     */
    override suspend fun checkEligibilitySuperCell(msisdn: String, authToken: String) =
        runCatching {
            val firebaseToken = getFirebaseToken().getOrNull()?.token ?: ""
            service.checkEligibilitySuperCell(firebaseToken, msisdn)
        }

    @JvmName("activateIsp")
    override suspend fun activateIsp() = runCatching {
        val firebaseToken = getFirebaseToken().getOrNull()?.token ?: ""
        // Only an exact, case-sensitive "ok" status gives true; any other status, including "OK"
        // or null, gives a successful false rather than a failure.
        service.activateIsp(firebaseToken).status == "ok"
    }

    override suspend fun setActiveSubscription(activeSubscriptionReq: ActivateSubscriptionRequest) =
        runCatching {
            val firebaseToken = getFirebaseToken().getOrNull()?.token ?: ""
            service.setActiveSubscription(firebaseToken, activeSubscriptionReq)
        }


    override suspend fun getActivateSubscription() = runCatching {
        val firebaseToken = getFirebaseToken().getOrNull()?.token ?: ""
        service.getActivateSubscription(firebaseToken)
    }

    override suspend fun activateVoucher(voucherCode: String) = runCatching {
        val firebaseToken = getFirebaseToken().getOrNull()?.token ?: ""
        service.activateVoucher(voucherCode, firebaseToken)
    }

    @JvmName("activateIspWithNumber")
    override suspend fun activateIspWithNumber(activateISPRequest: String) = runCatching {
        val firebaseToken = getFirebaseToken().getOrNull()?.token ?: ""
        service.activateIspWithNumber(firebaseToken, activateISPRequest).status == "ok"
    }


    @JvmName("activateIspWithCode")
    override suspend fun activateIspWithCode(activateISPRequest: String) = runCatching {
        val firebaseToken = getFirebaseToken().getOrNull()?.token ?: ""
        service.activateIspWithCode(firebaseToken, activateISPRequest).status == "ok"
    }


    @JvmName("activateIspWithSession")
    override suspend fun activateIspWithSession() = runCatching {
        val firebaseToken = getFirebaseToken().getOrNull()?.token ?: ""
        service.activateIspWithSession(firebaseToken).status == "ok"
    }

    @JvmName("getSafeMode")
    override suspend fun getSafeMode() = runCatching {
        val firebaseToken = getFirebaseToken().getOrNull()?.token ?: ""
        // A null value falls back to the name of SafeModeValues.OFF, so the result is always a
        // string.
        service.getSafeMode(firebaseToken).value ?: SafeModeValues.OFF.name
    }

    override suspend fun removeFavorites(msisdn: String, otp: String) =
        withContext(coroutineScope) {
            runCatching {
                val firebaseToken = getFirebaseToken().getOrNull()?.token ?: ""
                // Favorite changes go through the favorites service rather than the main account
                // service.
                favoritesService.value.removeFavorites(firebaseToken, msisdn, otp)
                Unit
            }
        }

    override suspend fun postNotificationToken(
        deviceInfo: DeviceInfo,
        remoteToken: String
    ) =
        withContext(coroutineScope) {
            runCatching {
                val firebaseToken = getFirebaseToken().getOrNull()?.token ?: ""
                // The Firebase ID token and the push token are sent together with the device info.
                service.postNotificationToken(firebaseToken, remoteToken, deviceInfo)
                Unit
            }
        }

    override suspend fun fetchBookmarks(msisdn: String) =
        withContext(coroutineScope) {
            runCatching {
                val token = getFirebaseToken().getOrNull()?.token
                // An empty msisdn or a missing token fails fast with IllegalStateException, which
                // is logged below, so no request is sent without both.
                if (msisdn.isEmpty() || token.isNullOrEmpty()) throw IllegalStateException()
                // Bookmarks come from the separate continue-watching service, and each returned
                // asset is mapped to a domain object.
                bookmarksService.fetchBookmarks(msisdn, token.toString())
                    .map { assetToDomainMapper.toDomain(it) }
            }.onFailure {
                Timber.d("Error: ${it.message}", it)
            }
        }

    override suspend fun fetchFavorites(msisdn: String) =
        withContext(coroutineScope) {
            runCatching {
                val firebaseToken = getFirebaseToken().getOrNull()?.token
                // The same guard as fetchBookmarks, but it throws RuntimeException, and the
                // failure is returned without being logged.
                if (msisdn.isEmpty() || firebaseToken.isNullOrEmpty()) throw RuntimeException()
                favoritesService.value.fetchFavorites(msisdn, firebaseToken.toString())
                    .map { favoriteToDomainMapper.toDomain(it) }
            }
        }

    override suspend fun addFavorite(msisdn: String, otp: String) =
        withContext(coroutineScope) {
            runCatching {
                val firebaseToken = getFirebaseToken().getOrNull()?.token ?: ""
                favoritesService.value.addFavorite(firebaseToken, msisdn, otp)
                Unit
            }
        }

    override suspend fun removeFavorite(msisdn: String, otp: String) =
        withContext(coroutineScope) {
            runCatching {
                val firebaseToken = getFirebaseToken().getOrNull()?.token ?: ""
                favoritesService.value.removeFavorite(firebaseToken, msisdn, otp)
                Unit
            }
        }

    @JvmName("getContentToken")
    override suspend fun getContentToken(audioId: String, language: String) =
        runCatching {
            val firebaseToken = getFirebaseToken().getOrNull()?.token ?: ""
            // Only the token field of the response is returned.
            service.getContentToken(audioId, language, firebaseToken).token
        }

    override suspend fun socialMediaLogin(credential: AuthCredential) = withContext(coroutineScope) {
        runCatching {
            // A null user from Firebase is turned into a NullPointerException so that the call
            // returns a failed Result.
            val user = firebaseManager.authenticateWithCredentials(credential)
                ?: throw NullPointerException()
            // The credentials are built from the Firebase user, with an empty third field and the
            // status always set to ACTIVE.
            UserCredentials(
                user.accountId,
                user.email,
                "",
                user.provider,
                LoginStatus.ACTIVE,
                user.creationTimestamp
            )
        }.onFailure {
            Timber.d("Error: ${it.message}", it)
        }
    }

    override suspend fun getFirebaseToken() = withContext(coroutineScope) {
        runCatching {
            // Because the failure is rethrown, a caller's getOrNull fallback only covers a
            // successful result whose token is null; a thrown error instead becomes the failure of
            // the caller's own runCatching.
            firebaseManager.getIdToken()
        }.onFailure {
            Timber.d("Error: ${it.message}", it)
            throw it
        }
    }

}
