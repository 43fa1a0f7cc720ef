package subscriptionui

import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.LayoutDirection
import subscription.ui.SubscriptionContent
import tv.accedo.elevate.feature.subscription.screens.subscription.PaymentState

/**
 * The outcome page of a purchase for [subscriptionStatus]: start watching after a success, retry
 * after a failure. The subscription, leftover and gift-box flags of the callers change nothing.
 */
@Composable
fun renderVoucherScreen(
    subscriptionEnabled: Boolean,
    subscriptionStatus: PaymentState?,
    isleftoverAvailable: Boolean,
    layoutDirection: LayoutDirection,
    restorePurchases: () -> Unit,
    purchaseFailed: () -> Unit,
    onSubscriptionSuccess: () -> Unit,
    getGiftBox: () -> Unit,
) {
    SubscriptionContent(subscriptionStatus, purchaseFailed, layoutDirection, onSubscriptionSuccess, restorePurchases)()
}
