/*
 * Shows a voucher-paid plan as two BillingRows in a padded column, spaced 14dp apart.
 */
package app.subscription

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.util.formatDate
import tv.accedo.elevate.domain.model.subscription.Subscription
import tv.app1001.android.R

/** A plan paid with a voucher: the payment method and the day the plan ends. */
@Composable
fun showCouponDetails(subscription: Subscription) {
    Column(modifier = Modifier.fillMaxSize().padding(16.dp), verticalArrangement = Arrangement.spacedBy(14.dp)) {
        // The payment method row keeps its default divider, which separates it from the end-date
        // row.
        BillingRow(title = stringResource(R.string.paymentMethod), value = stringResource(R.string.voucherCode), iconRes = R.drawable.ic_voucher)
        // With no endDate the value is an empty string, so only the title shows. The row is last,
        // so it has no divider.
        BillingRow(title = stringResource(R.string.subscriptionEnds), value = subscription.endDate?.formatDate() ?: "", showDivider = false)
    }
}
