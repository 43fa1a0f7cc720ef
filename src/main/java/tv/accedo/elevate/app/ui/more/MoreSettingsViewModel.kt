package tv.accedo.elevate.app.ui.more

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.datasource.coroutines.ConnectivityChecker
import datasource.DeviceDataSource
import datasource.LocalUserAuthDataSource
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import app.more.MoreSettingsUiState
import app.more.SubscriptionEndDateState
import rh.c0_2
import rh.d2_2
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
import yh.b_2

/**
 * Screen state for the More settings page. Concrete use-case implementations come in through the
 * constructor and are kept only under their interface types.
 */
class MoreSettingsViewModel(
    getUser: GetUserImpl,
    refreshUserToken: RefreshUserTokenImpl,
    loginSocialMedia: LoginUserSocialMediaImpl,
    logoutUser: LogoutUserImpl,
    deleteUserAccount: DeleteUserAccountImpl,
    deleteMuid: DeleteMuidImpl,
    deleteMuidLocally: DeleteMuidLocallyImpl,
    createMuid: CreateUserMuidImpl,
    connectivityChecker: ConnectivityChecker,
    private val localUserAuthDataSource: LocalUserAuthDataSource,
    getActiveSubscription: GetActiveSubscriptionImpl,
    connectivityMonitor: b_2,
) : ViewModel() {
    /**
     * Reads the stored credentials on every call; nothing is cached in the view model.
     */
    fun getPhoneNumber2(): String {
        return localUserAuthDataSource.getUserCredentials().phoneNumber
    }

    private val getUser: GetUser = getUser
    private val refreshUserToken: RefreshUserToken = refreshUserToken
    private val loginSocialMedia: LoginUserSocialMedia = loginSocialMedia
    private val logoutUser: LogoutUser = logoutUser
    private val deleteUserAccount: DeleteUserAccount = deleteUserAccount
    private val deleteMuid: DeleteMuid = deleteMuid
    private val deleteMuidLocally: DeleteMuidLocally = deleteMuidLocally
    private val createMuid: CreateUserMuid = createMuid
    /**
     * Compiles only because the ConnectivityChecker argument is also a DeviceDataSource.
     */
    private val connectivityChecker: DeviceDataSource = connectivityChecker
    private val getActiveSubscription: GetActiveSubscription = getActiveSubscription
    private val connectivityMonitor: c0_2 = connectivityMonitor

    /**
     * The UI observes this flow; planEndDate is the only field this class changes.
     */
    private val uiState = MutableStateFlow(MoreSettingsUiState(0))
    private val uiStateStream: StateFlow<MoreSettingsUiState> = uiState.asStateFlow()

    private val dialogState = MutableStateFlow(SubscriptionEndDateState(0))
    private val subscriptionEndDateState: StateFlow<SubscriptionEndDateState> = dialogState.asStateFlow()

    private val badgeCountState = MutableStateFlow(0)
    private val badgeCount: StateFlow<Int> = badgeCountState.asStateFlow()

    private val isLoading = MutableStateFlow(false)

    private var sessionToken: d2_2? = null

    init {
        // Only subscribed users have an end date to look up
        if (!connectivityChecker.getSessionState().isFree) {
            viewModelScope.launch {
                updateSubscriptionEndDate()
            }
        }
    }

    private fun syncSettings() {
        viewModelScope.launch {
            refreshUserToken.fetchUserSettings()
        }
    }

    /**
     * A call made while one is still running returns at once without fetching. A failed lookup, or
     * null subscription data, leaves planEndDate as it was.
     */
    private suspend fun updateSubscriptionEndDate() {
        if (isLoading.value) return

        isLoading.value = true
        val result = getActiveSubscription()
        result.fold(
            onSuccess = { subscriptionData ->
                if (subscriptionData != null) {
                    // Uses the end date of the subscription whose planCode equals currentPlanCode.
                    // If none matches, date is null and that null replaces any earlier
                    // planEndDate.
                    val date = subscriptionData.let {
                        it.subscriptions.find { sub -> sub.planCode == it.currentPlanCode }?.subscriptionEndDate
                    }
                    uiState.update { state ->
                        state.copy(planEndDate = date)
                    }
                }
            },
            onFailure = { error ->

            }
        )
        isLoading.value = false
    }

    /**
     * Fire-and-forget: the result is not observed, and the call is cancelled with viewModelScope.
     */
    fun createUserMuid() {
        viewModelScope.launch {
            createMuid.invoke()
        }
    }


    /**
     * The value returned is the session token read from connectivityChecker.
     */
    fun getUserId(): String {
        return connectivityChecker.getSessionToken()

    }



    fun getUiState(): StateFlow<MoreSettingsUiState> = uiStateStream
    fun getBadgeCount(): StateFlow<Int> = badgeCount
}
