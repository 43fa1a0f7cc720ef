/*
 * Draws the payment result screen from a PaymentState: a header banner, a title, an icon and
 * instruction text, then a bottom action area. On success (isSuccess true) it shows the success
 * banner, hides the top bar, drops the extra top padding and offers a primary button that calls
 * onClear. On failure it shows the error banner and top bar, offers a button calling onApply only
 * for the listed billing result codes, and adds a Close text button whenever the state is
 * retryable. A null state takes the failure layout with empty texts and the default icon.
 */
package subscription.ui

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.ui.components.PrimaryButton
import localization.localizedString
import app.theme.AppTheme
import com.android.billingclient.api.BillingClient.BillingResponseCode
import tv.accedo.elevate.feature.subscription.screens.subscription.PaymentState
import tv.app1001.android.R

class SubscriptionContent(

    val subscriptionState: PaymentState?,

    val onDismiss : () -> Unit,

    val layoutDirection: LayoutDirection,

    val onClear : () -> Unit,

    val onApply : () -> Unit
) {


    @Composable
    operator fun invoke() {
        // This is false both for a failed payment and for a null state, so a missing state renders
        // the error layout.
        val shouldDismiss = subscriptionState?.isSuccess == true


        // SpaceBetween pins the header to the top and the action column to the bottom, with the
        // message block between them.
        Column(
                modifier = Modifier
                        .fillMaxSize()
                        .background(AppTheme.colors.background),
                verticalArrangement = Arrangement.SpaceBetween,
                horizontalAlignment = Alignment.CenterHorizontally
        ) {

            Box(modifier = Modifier) {
                // The banner takes up to 24% of the available height; ContentScale.Inside shrinks
                // the drawable to fit but never enlarges it.
                Image(
                        painter = painterResource(
                                if (shouldDismiss) R.drawable.subscribe_banner else R.drawable.error_subscribe_banner
                        ),
                        contentDescription = "header",
                        modifier = Modifier
                                .fillMaxWidth()
                                .fillMaxHeight(0.24f),
                        contentScale = ContentScale.Inside
                )

                // The top bar overlays the banner only in the failure layout; its remembered
                // dismiss lambda is rebuilt when the state or onDismiss changes.
                if (!shouldDismiss) {
                    VoucherTopBar(
                            remember(subscriptionState, onDismiss) { { onDismiss() } },
                            layoutDirection,
                            Modifier
                                    .fillMaxWidth()
                                    .padding(top = 40.dp)
                                    .background(Color.Transparent)
                    )
                }
            }

            // On failure this block gets 24dp of extra top padding on top of the 16dp applied on
            // every side; on success it gets none.
            Column(
                    modifier = Modifier
                            .fillMaxWidth()
                            .wrapContentHeight()
                            .padding(16.dp)
                            .padding(top = if (shouldDismiss) 0.dp else 24.dp),
                    verticalArrangement = Arrangement.Center,
                    horizontalAlignment = Alignment.CenterHorizontally
            ) {

                // A null state or missing titleRes leaves an empty Text in place rather than
                // removing it.
                Text(
                        subscriptionState?.titleRes?.let { localizedString(it) } ?: "",
                        color = Color.White,
                        fontSize = 20.sp,
                        fontWeight = FontWeight.Bold,
                        textAlign = TextAlign.Center
                )

                Spacer(Modifier.height(32.dp))

                // With no iconRes the success icon is drawn, even in the failure layout.
                Image(
                        painter = painterResource(subscriptionState?.iconRes ?: R.drawable.subscription_success_icon),
                        contentDescription = "image description",
                        modifier = Modifier.size(50.dp),
                        contentScale = ContentScale.FillHeight
                )

                Spacer(Modifier.height(32.dp))

                Text(
                        subscriptionState?.instructionRes?.let { localizedString(it) } ?: "",
                        color = Color.White,
                        fontSize = 16.sp,
                        fontWeight = FontWeight.Normal,
                        textAlign = TextAlign.Center
                )
            }

            Column(
                    modifier = Modifier
                            .fillMaxWidth()
                            .wrapContentHeight()
                            .padding(horizontal = 16.dp, vertical = 24.dp)
            ) {

                // The primary button appears only on success and calls onClear.
                if (shouldDismiss) {
                    PrimaryButton(
                            modifier = Modifier.fillMaxWidth(),
                            text = subscriptionState?.primaryActionRes?.let { localizedString(it) } ?: "",
                            onClick = remember(onClear) { { onClear() } }
                    )
                }

                // The retry action is only offered for these result codes.
                if (subscriptionState != null && !subscriptionState.isSuccess &&
                        subscriptionState.errorCode in listOf(BillingResponseCode.SERVICE_DISCONNECTED, BillingResponseCode.SERVICE_UNAVAILABLE,
                                BillingResponseCode.BILLING_UNAVAILABLE, BillingResponseCode.ERROR, BillingResponseCode.NETWORK_ERROR, 66)) {
                    // Reached only when the state is non-null and not successful and its errorCode
                    // is in the list. For example, ERROR shows this button and USER_CANCELED does
                    // not.
                    PrimaryButton(
                            modifier = Modifier.fillMaxWidth(),
                            text = subscriptionState.secondaryActionRes?.let { localizedString(it) } ?: "",
                            onClick = remember(subscriptionState, onApply) { { onApply() } }
                    )
                }

                // This check is independent of the button above: a retryable state gets Close even
                // when its error code is not in the list.
                if (subscriptionState?.isRetryable == true) {
                    // Close calls onDismiss, and its label is a fixed string rather than a
                    // localized one.
                    TextButton(onClick = remember(subscriptionState, onDismiss) { { onDismiss() } }) {
                        Text(text = "Close")
                    }
                }
            }
        }
    }
}
