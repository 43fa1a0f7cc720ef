/*
 * Sends a store purchase's product, time, token, order id and signature to the user repository to
 * record an active subscription. It then logs the server outcome and revalidates store
 * subscriptions, passing SvodSuccessTracker only when the repository call succeeds.
 */
package subscription.ui

import analytics.Tracker
import android.text.TextUtils
import com.android.billingclient.api.Purchase
import org.json.JSONObject
import tv.accedo.elevate.feature.subscription.screens.subscription.SubscriptionsViewModel

internal suspend fun SvodSubscriptionCoroutine(viewModel: SubscriptionsViewModel, purchase: Purchase) {
    // A purchase with no SKUs yields an empty product id.
    val productId: String = purchase.getSkus().firstOrNull() ?: ""

    val purchaseJson = JSONObject(purchase.getOriginalJson())
    // A missing purchaseTime reads as 0 and is sent as "0".
    val purchaseTime = purchaseJson.optLong("purchaseTime").toString()
    // The token is read from "token", falling back to "purchaseToken", then to an empty string.
    val purchaseToken = purchaseJson.optString("token", purchaseJson.optString("purchaseToken"))
    // A missing or empty orderId becomes an empty string.
    val orderId =
        if (TextUtils.isEmpty(purchaseJson.optString("orderId"))) "" else purchaseJson.optString("orderId")
    val signature: String = purchase.getSignature()

    viewModel.userRepository.setActiveSubscription(
        productId,
        purchaseTime,
        purchaseToken,
        orderId,
        signature
    )
        .onSuccess {
            Tracker.instance().track("svod_server_success")
            viewModel.validateStoreActiveSubscriptions(SvodSuccessTracker)
        }
        .onFailure {
            Tracker.instance().track("svod_server_failed")
            viewModel.validateStoreActiveSubscriptions(null)
        }
}
