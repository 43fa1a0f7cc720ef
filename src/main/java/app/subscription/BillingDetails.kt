/*
 * Lays out a read-only billing summary for one subscription as a scrolling column of BillingRow
 * entries: a fixed payment-method row, an optional last-payment row, and a next-billing or
 * end-date row, closed by a divider. It reads only the passed subscription and holds no state of
 * its own.
 */
package app.subscription

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Surface
import androidx.compose.material3.Divider
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.util.formatDate
import tv.accedo.elevate.domain.model.subscription.Subscription
import tv.accedo.elevate.domain.model.subscription.SubscriptionStatus
import tv.app1001.android.R

@Composable
fun showBillingDetails(subscription:Subscription) {
        Surface(modifier = Modifier) {

            Column(
                modifier = Modifier.fillMaxSize().padding(16.dp).verticalScroll(rememberScrollState()),
                verticalArrangement = Arrangement.spacedBy(14.dp),
                horizontalAlignment = Alignment.Start
            ) {
                BillingRow(title = stringResource(R.string.paymentMethod), value = stringResource(R.string.creditCard), showDivider = false)
                // Only a charge above zero shows the last-payment row, so 0.0 skips it. The amount
                // is the currency code then the price with no space: code EUR and charge 4.5 give
                // EUR4.5, and a null code leaves just 4.5.
                if ((subscription?.priceCharged ?: 0.0) > 0.0) {
                    BillingRow(title = stringResource(R.string.lastPayment), value = subscription.startDate?.formatDate() ?: "",
                        amount = "" + (subscription.currencyCode ?: "") + (subscription.priceCharged))
                }
                // An Active subscription labels the end date as the next billing date; any other
                // status labels the same date as when the subscription ends.
                val action: String = if (subscription.status == SubscriptionStatus.Active) stringResource(R.string.nextBillingDate) else  stringResource(R.string.subscriptionEnds)
                BillingRow(title = action, value = subscription.endDate?.formatDate() ?: "", showDivider = false, amount = "")
                Divider(modifier = Modifier.fillMaxWidth().padding(top = 8.dp, bottom = 18.dp), thickness = 1.dp, color = Color(0xFF1C1D32))
            }
        }
}
