package app.subscription.manage

import androidx.compose.runtime.Composable

/**
 * Forwards all three callbacks unchanged to the manage screen, adding no behaviour: a voucher starts
 * the subscription flow, a restore ends on the plan, the store is the way out.
 */
@Composable
internal fun SubscriptionActionsContent(
    onRedeemVoucherClick: () -> Unit,
    onRestoreSubscriptionClick: () -> Unit,
    goToPlayStore: () -> Unit
) {
    ManageSubscriptionScreen(
        startSubscriptionFlow = onRedeemVoucherClick,
        toSubscriptionPlan = onRestoreSubscriptionClick,
        onBackClick = goToPlayStore
    )
}
