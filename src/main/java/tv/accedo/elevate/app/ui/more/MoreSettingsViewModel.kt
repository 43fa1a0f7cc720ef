/*
 * Backs a settings screen by keeping its state in MutableStateFlows (uiState, the end-date dialog
 * state, a badge count and an isLoading flag) and giving the UI read-only views through getUiState
 * and getBadgeCount. Settings sync and muid creation are launched straight into viewModelScope.
 * Logout, account and muid deletion, social sign-in and the countdown are handed to helper classes
 * that receive this view model and reach its internal fields. The end-date lookup writes
 * planEndDate into uiState and uses isLoading to refuse overlapping runs.
 */
package tv.accedo.elevate.app.ui.more

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.datasource.coroutines.ConnectivityChecker
import local.LocalUserAuthDataSource
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import app.more.MoreSettingsUiState
import app.more.SubscriptionEndDateState
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Job
import kotlinx.coroutines.coroutineScope
import com.google.firebase.auth.AuthCredential
import app.more.DeleteAccountContinuation
import app.more.DeleteMuidContinuation
import app.more.DeleteMuidLocallyContinuation
import app.more.LogoutCoroutine
import app.more.SocialSignInCoroutine
import app.more.TimerCoroutine
import app.domain.impl.CreateUserMuid
import app.domain.impl.DeleteMuid
import app.domain.impl.DeleteMuidLocally
import app.domain.impl.DeleteUserAccount
import app.usecase.GetActiveSubscription
import app.domain.impl.GetUser
import app.domain.impl.LoginUserSocialMedia
import app.usecase.LogoutUser
import app.domain.impl.RefreshUserToken
import app.usecase.CreateUserMuidImpl
import app.usecase.DeleteMuidImpl
import app.usecase.DeleteMuidLocallyImpl
import app.usecase.DeleteUserAccountImpl
import app.usecase.GetActiveSubscriptionImpl
import app.usecase.GetUserImpl
import app.usecase.LoginUserSocialMediaImpl
import usecaseimpl.LogoutUserImpl
import app.usecase.RefreshUserTokenImpl

/**
 * The internal constructor takes the concrete use-case implementations and narrows each one to its
 * interface type in the fields below.
 */
class MoreSettingsViewModel internal constructor(
    getUser: GetUserImpl,
    refreshUserToken: RefreshUserTokenImpl,
    loginSocialMedia: LoginUserSocialMediaImpl,
    logoutUser: LogoutUserImpl,
    deleteUserAccount: DeleteUserAccountImpl,
    deleteMuid: DeleteMuidImpl,
    deleteMuidLocally: DeleteMuidLocallyImpl,
    createMuid: CreateUserMuidImpl,
    connectivityChecker: ConnectivityChecker,
    internal val localUserAuthDataSource: LocalUserAuthDataSource,
    getActiveSubscription: GetActiveSubscriptionImpl,
    connectivityMonitor: CoroutineDispatcher,
) : ViewModel() {
    /**
     * Reads the stored credentials on every call, so the result follows whatever
     * localUserAuthDataSource holds at that moment.
     */
    fun getPhoneNumber(): String {
        return localUserAuthDataSource.getUserCredentials().phoneNumber
    }

    /**
     * These fields are internal rather than private so the helper classes built with this view
     * model in the same module can call the use cases.
     */
    internal val getUser: GetUser = getUser
    internal val refreshUserToken: RefreshUserToken = refreshUserToken
    internal val loginSocialMedia: LoginUserSocialMedia = loginSocialMedia
    internal val logoutUser: LogoutUser = logoutUser
    internal val deleteUserAccount: DeleteUserAccount = deleteUserAccount
    internal val deleteMuid: DeleteMuid = deleteMuid
    internal val deleteMuidLocally: DeleteMuidLocally = deleteMuidLocally
    private val createMuid: CreateUserMuid = createMuid
    /**
     * The device's preferences: the stored muid, and the check that runs after a sign-out.
     */
    internal val connectivityChecker: ConnectivityChecker = connectivityChecker
    internal val getActiveSubscription: GetActiveSubscription = getActiveSubscription
    internal val connectivityMonitor: CoroutineDispatcher = connectivityMonitor

    /**
     * Kept internal and mutable so helpers can update the state, while the UI only gets the
     * read-only uiStateStream.
     */
    internal val uiState = MutableStateFlow(MoreSettingsUiState())
    private val uiStateStream: StateFlow<MoreSettingsUiState> = uiState.asStateFlow()

    /**
     * Private, but subscriptionState at the end of the class hands out this same mutable flow.
     */
    private val dialogState = MutableStateFlow(SubscriptionEndDateState())
    private val subscriptionEndDateState: StateFlow<SubscriptionEndDateState> = dialogState.asStateFlow()

    internal val badgeCountState = MutableStateFlow(0)
    private val badgeCount: StateFlow<Int> = badgeCountState.asStateFlow()

    internal val isLoading = MutableStateFlow(false)

    internal var sessionToken: Job? = null

    init {
        // Only subscribed users have an end date to look up
        if (!connectivityChecker.getSessionState().isFree()) {
            viewModelScope.launch {
                updateSubscriptionEndDate()
            }
        }
    }

    /**
     * Fire-and-forget: the fetch runs in viewModelScope and is cancelled if the view model is
     * cleared before it finishes.
     */
    internal fun syncSettings() {
        viewModelScope.launch {
            refreshUserToken.fetchUserSettings()
        }
    }

    /**
     * A failed result or a null payload leaves uiState exactly as it was; only a non-null payload
     * writes planEndDate.
     */
    private suspend fun updateSubscriptionEndDate() {
        // A call made while an earlier lookup is still in flight returns at once instead of
        // waiting or queuing.
        if (isLoading.value) return

        isLoading.value = true
        val result = getActiveSubscription()
        result.fold(
            onSuccess = { subscriptionData ->
                if (subscriptionData != null) {
                    // Uses the end date of the first active subscription. Without one, date is null
                    // and that null replaces any earlier planEndDate.
                    val date = subscriptionData.let {
                        it.subscriptions.firstOrNull()?.endDate
                    }
                    uiState.update { state ->
                        state.copy(planEndDate = date)
                    }
                }
            },
            onFailure = { error ->

            }
        )
        // Cleared after either branch so a later call can run the lookup again.
        isLoading.value = false
    }

    fun createUserMuid() {
        viewModelScope.launch {
            createMuid.invoke()
        }
    }


    /**
     * The value returned is the device's muid read from connectivityChecker.
     */
    fun getUserId(): String {
        return connectivityChecker.getMuid()

    }



    fun getUiState(): StateFlow<MoreSettingsUiState> = uiStateStream
    fun getBadgeCount(): StateFlow<Int> = badgeCount

    /**
     * coroutineScope makes this call return only after every coroutine the timer starts in that
     * scope has finished, and a failure in one cancels the others.
     */
    suspend fun runUserIdCountdown() = coroutineScope { TimerCoroutine(this@MoreSettingsViewModel)(this) }

    suspend fun logout() = LogoutCoroutine(this)()

    suspend fun clearLocalData() = coroutineScope { DeleteMuidLocallyContinuation(this@MoreSettingsViewModel)(this) }

    /**
     * The continuation is passed as the launch block itself, so it runs as a child of
     * viewModelScope and clearSession returns before it finishes.
     */
    fun clearSession() {
        viewModelScope.launch(block = DeleteMuidContinuation(this))
    }

    suspend fun deleteAccount() = coroutineScope { DeleteAccountContinuation(this@MoreSettingsViewModel)(this) }

    suspend fun signInWithCredential(credential: AuthCredential) = SocialSignInCoroutine(this, credential)()

    /**
     * Only moves signInWithCredential into viewModelScope; the credential is passed on unchanged.
     */
    fun signInWithFacebook(credential: AuthCredential) {
        viewModelScope.launch { signInWithCredential(credential) }
    }

    // The end-date lookup of SubscriptionEndDateContinuation writes the dialog's state.
    internal val subscriptionState: MutableStateFlow<SubscriptionEndDateState> get() = dialogState
}
