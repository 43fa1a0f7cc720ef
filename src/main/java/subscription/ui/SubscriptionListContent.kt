package subscription.ui

import android.content.Context
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.platform.h3_2
import tv.accedo.elevate.feature.subscription.screens.subscription.SubscriptionsViewModel

/**
 * Returns list content instead of emitting it: each run of the lambda copies isLoading into
 * loadingState and builds a new voucher action and plan text from the state read then.
 */
fun SubscriptionListContent(
    viewState: State<SubscriptionViewState>,
    loadingState: MutableState<Boolean>,
    isActive: Boolean,
    navigation: d1.j_2,
    platformHost: h3_2?,
    viewModel: SubscriptionsViewModel,
    voucherCode: MutableState<String>,
    context: Context,
    language: String,
    price: String,
    description: String,
    isPaymentPending: MutableState<Boolean>,
    onRetry: () -> Unit,
    listState: o2.l_2,
    itemCount: Int,
    onDismiss: () -> Unit,
    scrollBehavior: w.l_2,
    colors: d1.s_2,
    selectedIndex: Int,
    onSubscribe: () -> Unit,
    onRestore: () -> Unit,
    isLoggedIn: MutableState<Boolean>,
): (LazyListScope.() -> Unit) =
    {
        loadingState.value = viewState.value.isLoading

        val submitVoucherCode = SubmitVoucherAction(isActive, navigation, platformHost, viewModel, voucherCode)
        val planText = PlanText(context, language, price, description)

        item {
            // The whole screen goes into a single lazy item.
            SubscriptionListItem(
                navigation = navigation,
                isPaymentPending = isPaymentPending,
                onRetry = onRetry,
                listState = listState,
                itemCount = itemCount,
                viewState = viewState,
                onDismiss = onDismiss,
                submitVoucherCode = submitVoucherCode,
                scrollBehavior = scrollBehavior,
                colors = colors,
                planText = planText,
                viewModel = viewModel,
                selectedIndex = selectedIndex,
                onSubscribe = onSubscribe,
                onRestore = onRestore,
                voucherCode = voucherCode,
                isLoggedIn = isLoggedIn,
                loadingState = loadingState
            )

        }
    }
