/*
 * Builds the manage-subscription screen: the top-level composable gets ManageSubscriptionViewModel
 * through Hilt, observes its state and its event flow, and hands the state, the view model and a
 * click handler to ManageSubscriptionContent. Clicks on list items are routed by item type to the
 * two navigation callbacks. An OpenSubscriptionPlanEvent from the view model leads to the same
 * plan navigation as tapping a plan item. The remaining composables are building blocks for that
 * content: a gradient premium banner, a restore section whose button action is supplied by the
 * caller, and a generic icon, title and arrow settings row.
 */
package app.subscription.manage

import android.graphics.Shader
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Divider
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RadialGradientShader
import androidx.compose.ui.graphics.ShaderBrush
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.runtime.collectAsState
import androidx.annotation.DrawableRes
import androidx.hilt.navigation.compose.hiltViewModel
import analytics.Tracker
import app.ui.components.AppButton
import app.ui.components.AppScaffold
import app.ui.components.AppTopBar
import app.ui.components.BackButton
import tv.accedo.elevate.feature.subscription.screens.manage_subscription.ManageSubscriptionViewModel
import tv.app1001.android.R

@Composable
fun ManageSubscriptionScreen(
    onBackClick: () -> Unit,
    startSubscriptionFlow: () -> Unit,
    toSubscriptionPlan: () -> Unit
) {
    val manageSubscriptionViewModel = hiltViewModel<ManageSubscriptionViewModel>()
    // The State object itself is passed on, so reads of its value happen inside
    // ManageSubscriptionContent rather than in this function.
    val state = manageSubscriptionViewModel.state.collectAsState()

    // Keyed on the events flow instance, so collection restarts only if the view model exposes a
    // different flow, and it is cancelled when the screen leaves composition.
    LaunchedEffect(key1 = manageSubscriptionViewModel.events) {
        manageSubscriptionViewModel.events.collect(
            ScreenEventCollector(toSubscriptionPlan)
        )
    }

    // Plan items are matched by type, while the voucher and start entries are matched by equality;
    // any other item is ignored.
    val onItemClicked: (SubscriptionListItem) -> Unit = { item ->
        when (item) {
            is PlanSubscriptionItem -> {
                toSubscriptionPlan()
            }

            RedeemVoucherItem -> {
                // The voucher tap is recorded first, then the same subscription flow as
                // StartSubscriptionItem is started.
                Tracker.instance.track(RedeemVoucherTracker)
                startSubscriptionFlow()
            }

            StartSubscriptionItem -> {
                startSubscriptionFlow()
            }

            else -> {}
        }
    }

    AppScaffold(
        modifier = Modifier.fillMaxSize(),
        topBar = {
            AppTopBar(
                modifier = Modifier.statusBarsPadding(),
                title = stringResource(R.string.mySubscriptions),
                navigationIcon = {
                    BackButton(onBackClick, false)
                }
            )
        },
    ) { padding ->
        Surface(Modifier.padding(padding)) {
            ManageSubscriptionContent(
                uiState = state,
                onSubscriptionClick = onItemClicked,
                viewModel = manageSubscriptionViewModel
            )
        }
    }
}

@Composable
internal fun PremiumHeader() {
    // The outer 16dp padding is applied before background, so the gradient card is inset from the
    // screen edges; its height follows the image, which is 75dp plus 45dp on each side, so 165dp.
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .padding(16.dp)
            .background(backgroundBrush, shape = RoundedCornerShape(16.dp)),
        contentAlignment = Alignment.Center
    ) {
        Image(
            painter = painterResource(R.drawable.premium_logo),
            contentDescription = null,
            modifier = Modifier
                .padding(45.dp)
                .size(75.dp),
            contentScale = ContentScale.Fit,
        )
    }
}

@Composable
internal fun RestoreSubscriptionSection(onClick: () -> Unit) {
    // spacedBy puts 18dp between the divider, the warning text and the restore button.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .padding(12.dp),
        verticalArrangement = Arrangement.spacedBy(18.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Divider(modifier = Modifier.fillMaxWidth(), color = Color.Gray)
        Text(
            text = stringResource(R.string.restoreSubscriptionWarning),
            modifier = Modifier.fillMaxWidth(),
            color = Color.LightGray,
            fontSize = 16.sp,
            fontWeight = FontWeight.Medium,
            textAlign = TextAlign.Start,
            style = MaterialTheme.typography.body1.copy(lineHeight = 24.sp),
        )
        AppButton(
            text = stringResource(R.string.restoreSubscription),
            onClick = onClick
        )
    }
}

/**
 * createShader receives the drawn size, so the gradient scales with the card; for a 300 by 200 box
 * the radius is 300 * 1.4 = 420.
 */
private val backgroundBrush = object : ShaderBrush() {
    override fun createShader(size: Size): Shader {
        val center = Offset(size.height / 2, size.width / 0.3f)
        val largerDimension = maxOf(size.width, size.height)
        val radius = (largerDimension) * 1.4f

        return RadialGradientShader(
            center = center,
            radius = radius,
            colors = listOf(Color(0xFF13CB5C), Color(0xFF000C05)),
            colorStops = listOf(0F, 1F)
        )
    }
}

@Composable
internal fun SettingsRow(
    @DrawableRes icon: Int,
    title: String,
    onClick: () -> Unit,
) {
    // Read so that the trailing arrow points right in left-to-right layouts and left in
    // right-to-left ones.
    val layoutDirection = LocalLayoutDirection.current
    // The 2:8:2 weights give the icon, the title and the arrow one sixth, two thirds and one sixth
    // of the row width.
    Row(
        Modifier
            .fillMaxWidth()
            .clickable { onClick() }
            .padding(vertical = 10.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Image(
            painter = painterResource(icon),
            contentDescription = null,
            modifier = Modifier
                .size(20.dp)
                .weight(2f),
        )
        Text(
            text = title,
            modifier = Modifier.weight(8f),
            color = Color(0xFFBFC0C6),
        )
        Icon(
            painter = painterResource(
                if (layoutDirection == LayoutDirection.Ltr) R.drawable.arrow_right
                else R.drawable.arrow_left
            ),
            contentDescription = null,
            modifier = Modifier.weight(2f),
            tint = Color(0xFF757683),
        )
    }
}
