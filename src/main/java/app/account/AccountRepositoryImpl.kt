/*
 * Runs account sign-in, sign-out and deletion by calling the remote account data source and then
 * updating local stores, subscription state and analytics, wrapping each outcome in a Result. OTP
 * and social logins fetch credentials remotely and store them locally, and the auth-state flow is
 * derived from those stored credentials. Logout and deletion clear local user and auth data after
 * the remote step, and most of their failure paths clear local data as well before returning the
 * failure.
 */
package app.account

import analytics.LoginTrackLambda
import analytics.LogoutTrackLambda
import analytics.Tracker
import datasource.AccountDataSource
import local.LocalUserAuthDataSource
import datasource.MiddlewareDataSource
import app.datasource.coroutines.ConnectivityChecker
import app.domain.repository.AccountRepository
import app.usecase.GetActiveSubscription
import com.google.firebase.FirebaseException
import com.google.firebase.auth.AuthCredential
import com.google.firebase.auth.FirebaseAuthRecentLoginRequiredException
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.distinctUntilChanged
import timber.log.Timber
import tv.accedo.elevate.data.local.datasource.LocalDataSourceImpl
import tv.accedo.elevate.domain.model.AuthState
import tv.accedo.elevate.domain.model.account.UserCredentials
import tv.accedo.elevate.domain.model.device.DeviceInfo
import tv.accedo.elevate.domain.model.login.SendSMSResponse

class AccountRepositoryImpl(
    private val accountDataSource: AccountDataSource,
    private val localUserAuthDataSource: LocalUserAuthDataSource,
    private val localDataSource: LocalDataSourceImpl,
    private val middlewareDataSource: MiddlewareDataSource,
    private val getActiveSubscription: GetActiveSubscription,
    private val connectivityChecker: ConnectivityChecker
) : AccountRepository {


    /**
     * Auth state is mapped from the stored credentials flow, and distinctUntilChanged drops
     * repeated emissions that map to the same state, so collectors react only to real transitions.
     */
    private val authState: Flow<AuthState> =
        localUserAuthDataSource.userCredentialsFlow.mapToAuthState().distinctUntilChanged()

    override suspend fun svodValidateOtp(
        phoneNumber: String,
        otp: String
    ): Result<Unit> {
        // The subscription lookup runs before the OTP check and happens whatever the validation
        // outcome is.
        getActiveSubscription.execute()
        // An empty mapCatching discards the success value so callers get Result<Unit>, while a
        // failure passes through unchanged.
        return accountDataSource.svodValidateOtp(phoneNumber, otp).mapCatching { }
    }

    override suspend fun logout(): Result<Unit> {
        // The order is remote logout first, then local wipes, then resetting the stored phone
        // number to an empty string, then a connectivity check and tracking.
        try {
            accountDataSource.logout()
            localDataSource.deleteUserData()
            localUserAuthDataSource.clearUserData()
            localUserAuthDataSource.setFullPhoneNumber("")
            connectivityChecker.checkConnectivity()

            Tracker.get().track(LogoutTrackLambda)
            return Result.success(Unit)
        } catch (ex: Throwable) {
            // If any step throws, local user data and auth data are still cleared so the device
            // does not keep a session, though the phone number is left as it was.
            localDataSource.deleteUserData()
            localUserAuthDataSource.clearUserData()

            Timber.d("Error: ${ex.message}", ex)
            return Result.failure(ex)
        }
    }

    override suspend fun socialMediaLogin(credential: AuthCredential): Result<Unit> {
        val loginResult = accountDataSource.socialMediaLogin(credential)
        try {
            // getOrThrow rethrows the failure held in the Result into the catch, which wraps it
            // back into a failed Result.
            val userCredentials: UserCredentials = loginResult.getOrThrow()

            // The login event is tracked before the credentials are stored, so it is recorded even
            // if storing them throws.
            Tracker.get().track(LoginTrackLambda)

            // update local data source credentials
            localUserAuthDataSource.setUserCredentials(userCredentials)
            return Result.success(Unit)
        } catch (ex: Throwable) {
            return Result.failure(ex)
        }
    }

    override suspend fun validateNumber(fullNumber: String, token: String): Result<SendSMSResponse> {
        return accountDataSource.validateNumber(fullNumber, token)
    }

    override suspend fun validateOtp(phoneNumber: String, otp: String): Result<Unit> {
        val otpResult = accountDataSource.validateOtp(phoneNumber, otp)
        try {
            val userCredentials: UserCredentials = otpResult.getOrThrow()

            Tracker.get().track(LoginTrackLambda)
            // A throw from the subscription refresh lands in the catch, so the credentials are not
            // stored and the login reports failure.
            getActiveSubscription.execute()
            // update local data source credentials
            localUserAuthDataSource.setUserCredentials(userCredentials)
            return Result.success(Unit)
        } catch (ex: Throwable) {
            return Result.failure(ex)
        }
    }

    public override suspend fun setFullPhoneNumber(number: String): Result<Unit> {
        try {
            localUserAuthDataSource.setFullPhoneNumber(number)
            return Result.success(Unit)
        } catch (ex: Throwable) {
            return Result.failure(ex)
        }
    }

    override suspend fun deleteUser(): Result<Unit> {

        try {
            val userCredentials: UserCredentials =
                localUserAuthDataSource.getUserCredentials()

            // Middleware deletion is skipped when there is no user id.
            if (!userCredentials.id.isNullOrEmpty()) {
                middlewareDataSource.deleteMuid()
            }

            // The account is deleted before the local data is cleared, so a failure here
            // keeps the local session for signing in again.
            accountDataSource.deleteAccount()

            localDataSource.deleteUserData()
            localUserAuthDataSource.clearUserData()
            localUserAuthDataSource.setFullPhoneNumber("")

            Tracker.get().track(LogoutTrackLambda)

            return Result.success(Unit)
        } catch (ex: Throwable) {

            // Non-Firebase errors and recent-login-required errors return at once with local state
            // untouched, so the user can reauthenticate. Other Firebase errors fall through to the
            // cleanup below.
            if (ex !is FirebaseException || ex is FirebaseAuthRecentLoginRequiredException) {
                Timber.d("Error: ${ex.message}", ex)
                return Result.failure(ex)
            }

            // other Firebase errors still remove the middleware user and the local data
            val userCredentials = localUserAuthDataSource.getUserCredentials()

            if (userCredentials.id.isNotEmpty()) {
                middlewareDataSource.deleteMuid()
            }

            localDataSource.deleteUserData()
            localUserAuthDataSource.clearUserData()

            Timber.d("Error: ${ex.message}", ex)
            return Result.failure(ex)
        }
    }

    /**
     * Reads from the local auth store on every access rather than caching the value.
     */
    override val userCredentials: UserCredentials
        get() = localUserAuthDataSource.getUserCredentials()

    override fun getAuthState() = authState

    override suspend fun getFirebaseToken(): Boolean {
        // The result is true only when the call succeeds and returns a non-null token. A failure
        // is logged and yields false.
        return accountDataSource.getFirebaseToken().fold(onSuccess = {
            it?.token != null
        }, onFailure = {
            Timber.d("Error: ${it.message}", it)
            false
        })
    }

    override suspend fun postNotificationToken(deviceInfo: DeviceInfo) {
        // On success the notification token is posted together with the device info. A failure is
        // only logged, and the caller gets no signal.
        accountDataSource.getNotificationToken().fold(onSuccess = {
            accountDataSource.postNotificationToken(deviceInfo, it!!)
        }, onFailure = {
            Timber.d("Error: ${it.message}", it)
        })
    }

}
