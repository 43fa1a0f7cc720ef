/*
 * Builds the lazy-list content for the subscription screen as one item that renders
 * SubscriptionListItem. It passes the screen's states, callbacks and focus objects straight
 * through. The voucher submit action is a SubmitVoucherAction built from isActive, the focus and
 * keyboard controllers, the view model and the voucherCode state. That action's invoke becomes the
 * item's onSubscribe, while the onSubscribe parameter is passed on as actions.
 */
package subscription.ui

import android.content.Context
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.platform.SoftwareKeyboardController
import androidx.compose.ui.unit.LayoutDirection
import tv.accedo.elevate.feature.subscription.screens.subscription.SubscriptionsViewModel

/**
 * Returns list content instead of emitting it: each run of the lambda copies isLoading into
 * loadingState and builds a new voucher action from the state read then.
 */
fun SubscriptionListContent(
    viewState: State<SubscriptionViewState>,
    loadingState: MutableState<Boolean>,
    isActive: Boolean,
    focusManager: FocusManager,
    keyboardController: SoftwareKeyboardController?,
    viewModel: SubscriptionsViewModel,
    voucherCode: MutableState<String>,
    context: Context,
    language: String,
    price: String,
    description: String,
    isPaymentPending: MutableState<Boolean>,
    onRetry: () -> Unit,
    layoutDirection: LayoutDirection,
    itemCount: Int,
    onDismiss: () -> Unit,
    interactionSource: MutableInteractionSource,
    focusRequester: FocusRequester,
    selectedIndex: Int,
    onSubscribe: () -> Unit,
    onRestore: () -> Unit,
    isLoggedIn: MutableState<Boolean>,
): (LazyListScope.() -> Unit) =
    {
        loadingState.value = viewState.value.isLoading

        val submitVoucherCode = SubmitVoucherAction(isActive, focusManager, keyboardController, viewModel, voucherCode)

        item {
            // Arguments are matched by the callee's parameter names, not by the meaning of this
            // function's parameters. For example, onRestore goes to contentPadding, loadingState
            // goes to isRetryVisible, and onDismiss serves as both onCancel and onClose. Changes
            // on either side must keep these pairs. The call's result is invoked at once with this
            // item's scope.
            SubscriptionListItem(
                focusManager = focusManager,
                isLoading = isPaymentPending,
                onRetry = onRetry,
                layoutDirection = layoutDirection,
                flags = itemCount,
                uiState = viewState,
                onCancel = onDismiss,
                onSubscribe = submitVoucherCode::invoke,
                interactionSource = interactionSource,
                focusRequester = focusRequester,
                onClose = onDismiss,
                viewModel = viewModel,
                changed = selectedIndex,
                actions = onSubscribe,
                contentPadding = onRestore,
                errorMessage = voucherCode,
                showPlans = isLoggedIn,
                isRetryVisible = loadingState
            )(this)

        }
    }
