/*
 * Draws the current subscription plan screen and a reusable plan row. SubscriptionPlanContent
 * collects the view model's state, paints both system bars in the background colour, and inside
 * the scaffold picks a details layout by the subscription's payment method, falling back to a
 * placeholder otherwise. It also reports the shown payment method to analytics once per distinct
 * value. PlanItem lays out a title, an optional icon beside a description, and either a trailing
 * subtitle that acts as a button when selected or a spacer.
 */
package app.subscription

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.theme.SystemBarsColor
import app.theme.ThemeLocals
import app.ui.components.AppScaffold
import app.ui.components.Placeholder
import analytics.Tracker
import tv.accedo.elevate.domain.model.subscription.SubscriptionPaymentMethod
import tv.accedo.elevate.feature.subscription.screens.subscription_plan.SubscriptionPlanViewModel

@Composable
fun SubscriptionPlanContent(
    viewModel: SubscriptionPlanViewModel,
    onBackClick: () -> Unit
) {
    // Delegated state: each new value emitted by viewState triggers recomposition of this body.
    val viewState by viewModel.viewState.collectAsState()
    SystemBarsColor(
        statusBarColor = ThemeLocals.colors.background,
        navigationBarColor = ThemeLocals.colors.background,
    )
    AppScaffold(
        modifier = Modifier.fillMaxSize(),
        topBar = { TopBarContent(onBackClick)() },
    ) { padding ->
        Box(modifier = Modifier.fillMaxSize().padding(padding).padding(horizontal = 10.dp)) {
            // Null both when no subscription is loaded and when the subscription has no payment
            // method; both cases end in the placeholder branch.
            val paymentMethod = viewState.subscription?.paymentMethod
            val tracker = Tracker.getInstance()
            // Keyed on the payment method, so the same TrackPaymentMethod instance survives
            // recompositions; a new instance, which restarts the effect below, is created only
            // when the method changes.
            val trackPaymentMethod = remember(paymentMethod) { TrackPaymentMethod(paymentMethod) }
            // Sent once for each payment method shown, not on each recomposition.
            LaunchedEffect(trackPaymentMethod) {
                tracker.track(trackPaymentMethod)
            }
            // The !! assertions below hold because a non-null payment method can only come from a
            // non-null subscription in this same state value.
            when (paymentMethod) {
                // Both store-billing methods share one payment details layout.
                SubscriptionPaymentMethod.GoogleWallet,
                SubscriptionPaymentMethod.AppStoreBilling -> {
                    showPaymentDetails(viewState.subscription!!)
                }

                SubscriptionPaymentMethod.Coupon -> {
                    showCouponDetails(viewState.subscription!!)
                }

                SubscriptionPaymentMethod.CreditCard -> {
                    showBillingDetails(viewState.subscription!!)
                }

                SubscriptionPaymentMethod.ISP -> {
                    SubscriptionContent(viewState.subscription!!)
                }

                else -> {
                    // Reached for a null method and for any method not listed above, for example
                    // after a failed fetch leaves the subscription null.
                    Placeholder()
                }
            }
        }
    }
}

/**
 * Plan information row; the subtitle reacts to taps only when selected is true, and onClick
 * defaults to the no-op EmptyAction.
 */
@Composable
fun PlanItem(
    modifier: Modifier = Modifier,
    title: String,
    description: String,
    selected: Boolean = false,
    onClick: () -> Unit = EmptyAction,
    subtitle: String = "",
    iconRes: Int? = null
) {
    Column(
        modifier = modifier
    ) {
        Text(
            text = title,
            style = TextStyle(
                color = Color(0xFFBFC0C6),
                fontSize = 16.sp,
                fontWeight = FontWeight.SemiBold
            )
        )
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Row(
                horizontalArrangement = Arrangement.spacedBy(8.dp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // Drawn in the resource's own colours because tint is Unspecified; without an
                // iconRes only the description shows.
                if (iconRes != null) {
                    Icon(
                        painter = painterResource(id = iconRes),
                        contentDescription = null,
                        modifier = Modifier.size(48.dp),
                        tint = Color.Unspecified
                    )
                }
                Text(
                    text = description,
                    style = TextStyle(
                        color = Color(0xFF666775),
                        fontSize = 14.sp,
                        fontWeight = FontWeight.Normal
                    )
                )
            }
            // An empty subtitle, the default, means no trailing text; a weighted spacer then takes
            // the remaining width.
            if (subtitle.isNotEmpty()) {
                Text(
                    text = subtitle,
                    modifier = Modifier
                        .clickable(enabled = selected, onClick = onClick)
                        .padding(10.dp),
                    style = if (selected) {
                        // Selected subtitles use green with medium weight; unselected ones reuse
                        // the title's grey and semibold weight.
                        TextStyle(
                            color = Color(0xFF13CB5C),
                            fontSize = 14.sp,
                            fontWeight = FontWeight.Medium
                        )
                    } else {
                        TextStyle(
                            color = Color(0xFFBFC0C6),
                            fontSize = 14.sp,
                            fontWeight = FontWeight.SemiBold
                        )
                    }
                )
            } else {
                Spacer(modifier = Modifier.weight(1f))
            }
        }
    }
}
