package tv.accedo.elevate.feature.subscription.screens.subscription_plan

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.subscription.ActiveSubscriptionsFetcher
import app.subscription.SubscriptionPlanViewState
import app.usecase.GetActiveSubscription
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

/** The user's current plan: loads the active subscription once and holds it for the plan screen. */
class SubscriptionPlanViewModel(
    internal val getActiveSubscription: GetActiveSubscription,
) : ViewModel() {

    internal val mutableViewState = MutableStateFlow(SubscriptionPlanViewState())
    val viewState = mutableViewState.asStateFlow()

    init {
        viewModelScope.launch { ActiveSubscriptionsFetcher(this@SubscriptionPlanViewModel).fetch() }
    }
}
