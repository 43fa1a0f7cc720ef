/*
 * Picks between two views from uiState. While it reports loading, the voucher success view is
 * shown and wired to call onRetry; otherwise the voucher form is drawn over a theme gradient. The
 * form reads the shared MutableState holders' current values as plain inputs and writes back
 * through remembered setters, so input flows from state to form and back. The view model's
 * remaining-time flow is collected here as well, so each new emission recomposes the form.
 */
package subscription.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.graphics.Brush
import theme.LocalAppColors
import theme.shade
import tv.accedo.elevate.feature.subscription.screens.subscription.SubscriptionsViewModel

/** The voucher part of the subscription screen: the success page while loading, else the voucher form. */
class SubscriptionVoucherContent(
    private val onRetry: () -> Unit,
    private val changedFlags: Int,
    private val onCancel: () -> Unit,
    private val interactionSource: MutableInteractionSource,
    private val focusRequester: FocusRequester,
    private val onSubscribe: () -> Unit,
    private val viewModel: SubscriptionsViewModel,
    private val flags: Int,
    private val onClose: () -> Unit,
    private val onDismiss: () -> Unit,
    private val isLoading: MutableState<Boolean>,
    private val errorMessage: MutableState<String>,
    private val isRetryVisible: MutableState<Boolean>,
    private val uiState: State<SubscriptionViewState>,
    private val isPlanSelected: MutableState<Boolean>
) {
    @Composable
    operator fun invoke() {
        val state = uiState.value
        // The branch is re-chosen whenever uiState changes, because its value is read during
        // composition.
        if (state.isLoading) {
            VoucherSuccessContent(
                modifier = Modifier.fillMaxWidth(),
                redeemSucceeded = onRetry,
            )
        } else {
            val baseModifier = Modifier.fillMaxSize()
            // Background gradient built from the theme colors
            val gradientColors = listOf(
                LocalAppColors.current.background,
                shade(LocalAppColors.current.background),
                LocalAppColors.current.surface,
                LocalAppColors.current.surface
            )
            // Four evenly spread colors put stops at 0, 1/3, 2/3 and 1. The fill blends from
            // background to the shaded background over the first third, then to surface, which
            // stays solid over the bottom third.
            val contentModifier = baseModifier.background(
                brush = Brush.verticalGradient(gradientColors)
            )
            // Reading each state's value here subscribes this composable to it, so a change to any
            // of them recomposes the form with fresh arguments.
            val loading = isLoading.value
            val viewState = uiState.value
            val message = errorMessage.value
            val retryVisible = isRetryVisible.value
            val planSelected = isPlanSelected.value

            // remember keyed on the state object keeps one setter instance across recompositions
            // and replaces it only when a different MutableState is passed in, so VoucherContent
            // is not handed a new callback each time.
            val setLoading: (Boolean) -> Unit = remember(isLoading) { SetBooleanStateAction(isLoading) }

            val setErrorMessage: (String) -> Unit = remember(errorMessage) { { value: String -> errorMessage.value = value } }

            // Focus changes reported by the form write isRetryVisible, which comes back on the
            // next recomposition as showBanner.
            val setRetryVisible: (Boolean) -> Unit = remember(isRetryVisible) { SetBooleanStateAction(isRetryVisible) }

            // The form's text is the message state; the retry flag shows the banner, a selected
            // plan allows redeeming, and the loading setter follows the lock timer.
            VoucherContent(
                modifier = contentModifier,
                isLoading = loading,
                viewState = viewState,
                voucherCode = message,
                contactUs = onCancel,
                interactionSource = interactionSource,
                focusRequester = focusRequester,
                onRedeem = onSubscribe,
                showBanner = retryVisible,
                canRedeem = planSelected,
                model = viewModel,
                remainingSeconds = viewModel.remainingTime.collectAsState().value,
                openPrivacyAndPolicy = onClose,
                openTermsOfService = onDismiss,
                onTimerRunningChange = setLoading,
                onVoucherChange = setErrorMessage,
                onFocusChanged = setRetryVisible,
            )
        }
    }
}
