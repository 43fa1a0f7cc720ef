/*
 * Backs the manage-subscription screen with a read-only state flow and a one-shot event flow, both
 * fed from the same view model. At creation it loads the user's active subscriptions into the
 * state. restoreSubscription acts only when the state holds an unacknowledged store purchase, and
 * onRestoreCompleted reloads the rows and may emit OpenSubscriptionPlanEvent. The view model owns
 * its own billing client and disconnects it in onCleared.
 */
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
import analytics.Tracker
import app.subscription.manage.ManageSubscriptionEvent
import app.subscription.manage.ManageSubscriptionState
import app.subscription.manage.OpenSubscriptionPlanEvent
import app.subscription.manage.PlanSubscriptionItem
import app.subscription.manage.RestoreSubscriptionTracker
import app.subscription.manage.fetchActiveSubscriptions
import app.subscription.manage.restoreSubscriptionCoroutine
import app.usecase.GetActiveSubscription
import app.domain.impl.SetActiveSubscription
import app.usecase.GetActiveSubscriptionImpl
import app.usecase.SetActiveSubscriptionImpl

class ManageSubscriptionViewModel(
    getActiveSubscription: GetActiveSubscriptionImpl,
    accountRepository: SetActiveSubscriptionImpl,
    applicationContext: Context
): ViewModel() {
    /**
     * The constructor takes the Impl classes, but the fields are typed by their interfaces and
     * left internal so other code in the module works against the interfaces.
     */
    internal val getActiveSubscription: GetActiveSubscription = getActiveSubscription
    internal val accountRepository: SetActiveSubscription = accountRepository

    /**
     * Writable by code in the module; the screen only sees the read-only state below.
     */
    internal val mutableState = MutableStateFlow(ManageSubscriptionState())
    val state = mutableState.asStateFlow()

    /**
     * With a buffered channel, events sent while no collector is active wait in the buffer instead
     * of being dropped, and receiveAsFlow hands each event to a single collector.
     */
    private val eventChannel = Channel<ManageSubscriptionEvent>(Channel.BUFFERED)
    val events = eventChannel.receiveAsFlow()

    /**
     * Construction runs while holding BillingClientWrapper.LOCK, so it never overlaps other code
     * that locks the same object.
     */
    internal val billingClient = synchronized(BillingClientWrapper.LOCK) {
        BillingClientWrapper(applicationContext)
    }
    init {
        // Load the user's active subscriptions into the screen state
        viewModelScope.launch {
            fetchActiveSubscriptions()
        }
    }

    override fun onCleared() {
        billingClient.disconnect()
    }

    /** Registers with the server the store purchase it has not acknowledged yet. */
    fun restoreSubscription() {
        // Without a pending purchase nothing happens, not even the tracking call.
        val purchase = mutableState.value.unacknowledgedPurchase ?: return
        Tracker.getInstance().track(RestoreSubscriptionTracker)
        viewModelScope.launch { restoreSubscriptionCoroutine(purchase) }
    }

    /** Reloads the rows; when the user now has a plan, the screen opens it. */
    internal fun onRestoreCompleted() {
        viewModelScope.launch {
            fetchActiveSubscriptions()
            // The check runs only after the reload returns, because both steps run in order inside
            // one coroutine.
            if (mutableState.value.subscriptions.any { it is PlanSubscriptionItem }) {
                eventChannel.send(OpenSubscriptionPlanEvent)
            }
        }
    }
}
