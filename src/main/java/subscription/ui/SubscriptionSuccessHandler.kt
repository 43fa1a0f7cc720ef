/*
 * Picks the first unacknowledged purchase from a successful payment, stores it as tempPurchase and
 * launches SvodSubscriptionCoroutine in the view model's scope. If there is none, it stops loading
 * and logs an error.
 */
package subscription.ui

import androidx.lifecycle.viewModelScope
import com.android.billingclient.api.Purchase
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import timber.log.Timber
import tv.accedo.elevate.feature.subscription.screens.subscription.SubscriptionsViewModel

class SubscriptionSuccessHandler(
    private val purchases: List<Purchase>,
    private val viewModel: SubscriptionsViewModel
) {
    fun run() {
        val unacknowledged = purchases.count { !it.isAcknowledged }
        // This only logs when several purchases are unacknowledged; processing still continues
        // with just the first one.
        if (unacknowledged > 1) {
            Timber.tag("onSubscriptionSuccessful")
            Timber.e("More than one purchase found unacknowledged, count: ${purchases.count { !it.isAcknowledged }}")
        }
        val purchase = purchases.firstOrNull { !it.isAcknowledged }
        if (purchase != null) {
            viewModel.mutableUiState.update {
                it.copy(
                    tempPurchase = purchase,
                )
            }
            viewModel.viewModelScope.launch {
                SvodSubscriptionCoroutine(
                    viewModel,
                    purchase
                )
            }
        } else {
            // An empty list, or one where every purchase is acknowledged, ends here, so loading is
            // switched off.
            viewModel.mutableUiState.update {
                it.copy(
                    isLoading = false,
                )
            }
            Timber.tag("onSubscriptionSuccessful")
            Timber.e("No unacknowledged purchase found")
        }
    }
}
