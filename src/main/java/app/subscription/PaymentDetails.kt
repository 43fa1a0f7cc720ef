/*
 * Builds the manage-subscription screen: the billing rows for one subscription, plus a cancel
 * button and the cancel confirmation popup. A single remembered Boolean state drives the popup.
 * CancelSubscriptionClick sets it true, while the confirm, keep and dismiss handlers set it false,
 * and reading its value in CancelPopup recomposes the screen on each change. Every handler is a
 * small callable class from this package, so tracking and state changes live outside the layout. A
 * cancel flow runs in order: tap cancel, the popup appears, then one of confirm (opens store
 * settings), keep or dismiss.
 */
package app.subscription

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Surface
import androidx.compose.material3.Divider
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.dialog.CancelPopup
import app.util.formatDate
import tv.accedo.elevate.domain.model.subscription.Subscription
import tv.accedo.elevate.domain.model.subscription.SubscriptionSource
import tv.accedo.elevate.domain.model.subscription.SubscriptionStatus
import tv.app1001.android.R

@Composable
fun showPaymentDetails(subscription: Subscription) {
    // Remembered across recompositions so the popup stays open or closed; it starts hidden and is
    // reset if this composable leaves the composition.
    val cancelPopupVisible = remember { mutableStateOf(false) }
    // Context handed to OpenSubscriptionSettings to start the store activity.
    val context = LocalContext.current

        Surface(modifier = Modifier) {
            Column(
                modifier = Modifier.fillMaxSize().padding(16.dp).verticalScroll(rememberScrollState()),
                verticalArrangement = Arrangement.spacedBy(14.dp),
                horizontalAlignment = Alignment.Start
            ) {
                val paymentText = stringResource(R.string.paymentMethod)
                // Only SubscriptionSource.PlayStore shows the play_store label; any other source
                // falls back to apple_store.
                val store =
                    if (subscription.source == SubscriptionSource.PlayStore) stringResource(R.string.play_store) else stringResource(
                        R.string.apple_store
                    )
                BillingRow(title = paymentText, value = store, showDivider = false, iconRes = R.drawable.payment_method)
                // Same rule as the billing summary: a charge above zero adds the last-payment row,
                // with its amount built as code plus price, for example EUR4.5.
                if ((subscription?.priceCharged ?: 0.0) > 0.0) {
                    BillingRow(
                        title = stringResource(R.string.lastPayment),
                        value = subscription.startDate?.formatDate() ?: "",
                        amount = "" + (subscription.currencyCode ?: "") + (subscription.priceCharged)
                    )
                }

                val action: String = if (subscription.status == SubscriptionStatus.Active) stringResource(
                    R.string.nextBillingDate
                ) else stringResource(R.string.subscriptionEnds)
                // Hands ChangeReceiptTrackClick to this row as its onClick handler.
                BillingRow(
                    title = action,
                    value = subscription.endDate?.formatDate() ?: "",
                    showDivider = false,
                    onClick = ChangeReceiptTrackClick
                )
                Divider(
                    modifier = Modifier.fillMaxWidth().padding(top = 8.dp, bottom = 18.dp),
                    thickness = 1.dp,
                    color = Color(0xFF1C1D32)
                )

                // The handler is remembered and keyed on the state object, so recomposition reuses
                // the same instance for clickable.
                Row(modifier = Modifier.wrapContentWidth().wrapContentHeight().align(Alignment.CenterHorizontally).clickable(
                    onClick = remember(cancelPopupVisible) { CancelSubscriptionClick(cancelPopupVisible) }
                )) {
                    Text(
                        text = stringResource(R.string.cancelSubscription),
                        modifier = Modifier.padding(12.dp),
                        color = Color(0xFFAD3131),
                        fontSize = 24.sp,
                        fontWeight = FontWeight.Bold
                    )
                }
                // The popup's visible argument reads the state here, which subscribes this scope
                // to changes. Dismiss only hides the popup, while keep and confirm also track an
                // event before hiding it.
                CancelPopup(
                    visible = cancelPopupVisible.value,
                    onConfirm = OpenSubscriptionSettings(context, cancelPopupVisible),
                    onDismiss = remember (cancelPopupVisible) {  DismissCancelPopup(cancelPopupVisible) },
                    onKeep = remember(cancelPopupVisible) { KeepSubscriptionClick(cancelPopupVisible) }
                )
            }
        }
}
