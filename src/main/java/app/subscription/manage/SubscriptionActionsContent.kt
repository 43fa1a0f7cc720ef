package app.subscription.manage

import androidx.compose.runtime.Composable

/**
 * Forwards all three callbacks unchanged to ManageStoreSubscriptionScreen, adding no behaviour.
 */
@Composable
internal fun SubscriptionActionsContent(
    onRedeemVoucherClick: () -> Unit,
    onRestoreSubscriptionClick: () -> Unit,
    goToPlayStore: () -> Unit
) {
    ManageStoreSubscriptionScreen(
        onRedeemVoucher = onRedeemVoucherClick,
        onRestoreSubscription = onRestoreSubscriptionClick,
        goToPlayStore = goToPlayStore
    )
}
