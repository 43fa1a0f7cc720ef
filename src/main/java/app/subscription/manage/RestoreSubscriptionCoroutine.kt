package app.subscription.manage

import com.android.billingclient.api.Purchase
import analytics.Tracker
import tv.accedo.elevate.feature.subscription.screens.manage_subscription.ManageSubscriptionViewModel

internal suspend fun ManageSubscriptionViewModel.restoreSubscriptionCoroutine(purchase: Purchase) {
    // With no product id, productId is sent empty; a missing purchaseTime becomes "0"; the token
    // is read from "token", then "purchaseToken", else empty.
    val result = accountRepository.setActiveSubscription(
        productId = purchase.a().firstOrNull()
            ?: "",
        purchaseTime = purchase.c.optLong("purchaseTime").toString(),
        purchaseToken = purchase.c.optString("token",
            purchase.c.optString("purchaseToken")),
        orderId = purchase.c.optString("orderId").ifEmpty{ "" },
        signature = purchase.b
    )
    // onRestoreCompleted runs on both outcomes; only the tracked event differs.
    if (result.isSuccess) {
        Tracker.getInstance().track(RestoreSuccessTracker)
        onRestoreCompleted()
    }
    if (result.isFailure) {
        Tracker.getInstance().track(RestoreFailureTracker)
        onRestoreCompleted()
    }
}
