/*
 * Sends a billing purchase to the account repository as the active subscription. It tracks whether
 * that worked and calls onRestoreCompleted either way.
 */
package app.subscription.manage

import com.android.billingclient.api.Purchase
import analytics.Tracker
import org.json.JSONObject
import tv.accedo.elevate.feature.subscription.screens.manage_subscription.ManageSubscriptionViewModel

internal suspend fun ManageSubscriptionViewModel.restoreSubscriptionCoroutine(purchase: Purchase) {
    val json = JSONObject(purchase.originalJson)
    // Fields come from the purchase's original JSON. The token falls back to purchaseToken when
    // there is no token key. A missing product id becomes an empty string, and a missing
    // purchaseTime becomes "0".
    val result = accountRepository.setActiveSubscription(
        productId = purchase.skus.firstOrNull()
            ?: "",
        purchaseTime = json.optLong("purchaseTime").toString(),
        purchaseToken = json.optString("token",
            json.optString("purchaseToken")),
        orderId = json.optString("orderId").ifEmpty{ "" },
        signature = purchase.signature
    )
    if (result.isSuccess) {
        Tracker.getInstance().track(RestoreSuccessTracker)
        onRestoreCompleted()
    }
    if (result.isFailure) {
        Tracker.getInstance().track(RestoreFailureTracker)
        onRestoreCompleted()
    }
}
