/*
 * Registers the two destinations of the subscription flow and draws its plans screen. The plans
 * destination takes its view model from the back-stack entry of the "subscription" graph, so every
 * screen that asks with that entry shares one instance and its state. The deep-link destination
 * draws nothing and only hands off to onSubscribe. The plans screen collects the view model's
 * uiState and draws one of three views: the voucher form while a local flag is set, the payment
 * outcome while the state asks for it, and otherwise the plan list with its buttons. A purchase
 * goes to viewModel.subscribe with the Activity found by unwrapping the Compose context; when no
 * Activity is found, the purchase taps do nothing.
 */
package subscription

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.RadioButton
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavDeepLink
import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavHostController
import androidx.navigation.compose.composable
import app.deeplink.RouteLists
import app.ui.components.PrimaryButton
import app.ui.support.StringResources
import kotlinx.coroutines.flow.update
import subscription.ui.SubscriptionContent
import subscription.ui.SubscriptionHeaderItem
import subscription.ui.VoucherScreen
import tv.accedo.elevate.feature.subscription.screens.subscription.ScreenComposables
import tv.accedo.elevate.feature.subscription.screens.subscription.SubscriptionsViewModel
import tv.app1001.android.R

/** The deep links that open the subscription flow. */
val subscriptionDeepLinks: List<NavDeepLink> = RouteLists.create("subscription", emptyList())

/**
 * The plans screen of the `subscription` graph. Its view model belongs to the graph's entry, which
 * holds the graph's ISP-offer arguments.
 */
fun NavGraphBuilder.subscriptionScreen(
    onBack: () -> Unit,
    openTerms: () -> Unit,
    openPrivacy: () -> Unit,
    navController: NavHostController,
) {
    // The graph entry is looked up once per destination entry through remember(entry).
    // getBackStackEntry throws if no "subscription" entry is on the back stack, so this
    // destination must sit inside that graph.
    composable("subscription_destination") { entry ->
        val graphEntry = remember(entry) { navController.getBackStackEntry("subscription") }
        // hiltViewModel(graphEntry) scopes the view model to the graph entry rather than to this
        // destination, so it outlives leaving this screen while the graph stays on the stack.
        SubscriptionPlansScreen(hiltViewModel(graphEntry), onBack, openTerms, openPrivacy)
    }
}

/** A deep link into the subscription flow goes through the app's subscribe rules. */
fun NavGraphBuilder.subscriptionDeepLinkScreen(onSubscribe: () -> Unit) {
    // The route has no UI of its own; it exists so that a deep link lands somewhere and triggers
    // the subscribe rules.
    composable("subscription_destination_deeplink") {
        // LaunchedEffect(Unit) runs onSubscribe once each time the destination enters composition,
        // not on every recomposition.
        LaunchedEffect(Unit) { onSubscribe() }
    }
}

/**
 * The plans from the configuration with the selected one over the banner, the store purchase of
 * the selected plan, the way to a voucher, and the outcome of a purchase.
 */
@Composable
fun SubscriptionPlansScreen(
    viewModel: SubscriptionsViewModel,
    onBack: () -> Unit,
    openTerms: () -> Unit,
    openPrivacy: () -> Unit,
) {
    // Each emission of uiState recomposes the screen and may switch which of the three branches
    // below is drawn.
    val state by viewModel.uiState.collectAsState()
    // The voucher flag lives only in remember, so it resets to false whenever this composable
    // leaves composition.
    val showVoucher = remember { mutableStateOf(false) }
    // A null activity turns both purchase callbacks into no-ops, because they call subscribe
    // through activity?.let.
    val activity = LocalContext.current.findActivity()
    // Branch order sets priority: an open voucher form wins over the payment outcome, which wins
    // over the plan list.
    when {
        // The MUID is remembered, so getMuid runs once while the form stays composed. A successful
        // redeem leaves the screen through onBack, while dismissing only clears the flag and
        // returns to the list.
        showVoucher.value -> VoucherScreen(
            model = viewModel,
            userMuid = remember { viewModel.deviceDataSource.getMuid() },
            onDismiss = { showVoucher.value = false },
            redeemSucceeded = onBack,
            openPrivacyAndPolicy = openPrivacy,
            openTermsOfService = openTerms,
        )

        // SubscriptionContent builds an object, and the trailing () draws it. Dismiss clears
        // showSubscriptionPaymentStatus through mutableUiState.update, which brings back the plan
        // list; Apply starts the purchase again with the same selected plan.
        state.showSubscriptionPaymentStatus -> SubscriptionContent(
            subscriptionState = state.subscriptionStatus,
            onDismiss = { viewModel.mutableUiState.update { it.copy(showSubscriptionPaymentStatus = false) } },
            layoutDirection = LayoutDirection.Ltr,
            onClear = onBack,
            onApply = { activity?.let(viewModel::subscribe) },
        )()

        else -> LazyColumn(modifier = Modifier.fillMaxSize()) {
            // The header's click does nothing here.
            item { SubscriptionHeaderItem(onClick = {}, state = state) }
            // A null anywhere in the options chain yields an empty list, so only the header and
            // the buttons below are shown.
            items(state.subscriptionOptions?.subscriptionOptions?.options.orEmpty()) { option ->
                Row(
                    modifier = Modifier.fillMaxWidth().clickable { viewModel.selectPlan(option) }.padding(8.dp),
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    // Selection is decided by equality with state.selectedPlan. Both the row and
                    // the radio call selectPlan, so tapping either selects the plan.
                    RadioButton(selected = option == state.selectedPlan, onClick = { viewModel.selectPlan(option) })
                    // The title is a key resolved by StringResources, followed by two spaces and
                    // the formatted local price; a missing price adds nothing after the spaces.
                    Text(
                        text = StringResources.get(option.title.orEmpty()) + "  " + option.price?.local?.formatted.orEmpty(),
                        color = Color.White,
                    )
                }
            }
            item {
                // The label key comes from the configuration's actionButton, with "subscribe" as
                // the fallback. The button stays disabled until a plan is selected and while a
                // request is loading.
                PrimaryButton(
                    text = StringResources.get(state.subscriptionOptions?.actionButton ?: "subscribe"),
                    onClick = { activity?.let(viewModel::subscribe) },
                    modifier = Modifier.fillMaxWidth().padding(16.dp),
                    enabled = state.selectedPlan != null && !state.isLoading,
                )
            }
            item {
                // Setting the flag makes the next composition take the voucher branch above.
                TextButton(onClick = { showVoucher.value = true }, modifier = Modifier.fillMaxWidth()) {
                    Text(text = stringResource(R.string.redeemVoucher), color = Color.White)
                }
            }
            // The cancel button's content comes from ScreenComposables, and its tap only calls
            // onBack.
            item { TextButton(onClick = onBack, modifier = Modifier.fillMaxWidth(), content = ScreenComposables.cancelButtonLambda) }
        }
    }
}

/** The activity that shows this screen, which the store's purchase flow needs. */
private fun Context.findActivity(): Activity? = when (this) {
    is Activity -> this
    is ContextWrapper -> baseContext.findActivity()
    else -> null
}
