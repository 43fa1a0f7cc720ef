package tv.accedo.elevate.feature.subscription.screens.manage_subscription

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import billing.BillingClientWrapper
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import app.subscription.manage.ManageSubscriptionState
import app.usecase.GetActiveSubscription
import app.domain.impl.SetActiveSubscription
import app.usecase.GetActiveSubscriptionImpl
import app.usecase.SetActiveSubscriptionImpl

class ManageSubscriptionViewModel(
    subscriptionRepository: GetActiveSubscriptionImpl,
    accountRepository: SetActiveSubscriptionImpl,
    applicationContext: Context
): ViewModel() {
    /**
     * Kept as the use-case interface so only its invoke call is reachable here.
     */
    private val subscriptionRepository: GetActiveSubscription = subscriptionRepository
    private val accountRepository: SetActiveSubscription = accountRepository

    private val mutableState = MutableStateFlow(ManageSubscriptionState(0))
    val state = mutableState.asStateFlow()

    private val eventChannel = Channel<ManageSubscriptionEvent>(Channel.BUFFERED)
    val events = eventChannel.receiveAsFlow()

    /**
     * Construction runs under BillingClientWrapper.LOCK, the same lock SubscriptionsViewModel
     * uses, so two clients are never built at the same moment.
     */
    private val billingClient = synchronized(BillingClientWrapper.LOCK) {
        BillingClientWrapper(applicationContext)
    }
    init {
        // Load the user's active subscriptions into the screen state
        viewModelScope.launch {
            // Only success updates the state; on failure the screen keeps the initial
            // ManageSubscriptionState(0).
            this@ManageSubscriptionViewModel.subscriptionRepository().onSuccess { response ->
                mutableState.update { it.copy(activeSubscriptions = response.subscriptions) }
            }
        }
    }

    /**
     * Each view model owns its own billing client, so it is disconnected here.
     */
    override fun onCleared() {
        billingClient.disconnect()
    }
}
