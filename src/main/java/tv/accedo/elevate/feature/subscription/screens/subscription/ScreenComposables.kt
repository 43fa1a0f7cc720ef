package tv.accedo.elevate.feature.subscription.screens.subscription

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import subscriptionui.renderVoucherScreen
import app.theme.ThemeLocals
import tv.app1001.android.R

/** Composable lambdas shared by the subscription screen */
object ScreenComposables {
    /**
     * Content of the cancel text button
     */
    val cancelButtonLambda: @Composable (RowScope.() -> Unit) =
        {
            Text(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(vertical = 16.dp),
                text = stringResource(R.string.cancel),
                color = ThemeLocals.PaletteLocal.current.accentColor(),
                fontSize = 18.sp,
                fontWeight = FontWeight(600),
                textAlign = TextAlign.Center
            )
        }

    /**
     * Subscription screen content in the payment success state with no-op actions
     */
    val subscriptionScreenContent: @Composable () -> Unit =
        {
            renderVoucherScreen(
                subscriptionEnabled = true,
                subscriptionStatus = PaymentState.PaymentSuccess,
                isleftoverAvailable = false,
                layoutDirection = LayoutDirection.Ltr,
                restorePurchases = {},
                purchaseFailed = {},
                onSubscriptionSuccess = {},
                getGiftBox = {}
            )
        }
}
