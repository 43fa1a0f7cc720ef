package subscription.ui

import androidx.compose.foundation.background
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import theme.shade
import tv.accedo.elevate.feature.subscription.screens.subscription.SubscriptionsViewModel

class SubscriptionScreenContent2(
    private val onRetry: () -> Unit,
    private val changedFlags: Int,
    private val onCancel: () -> Unit,
    private val lazyListState: w.l_2,
    private val scrollState: d1.s_2,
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
) : (Composer, Int) -> Unit {
    override fun invoke(composer: Composer, changed: Int) {
        // Returns early when the change bits show nothing new and the composer allows skipping.
        if ((changed and 0xb) == 2 && composer.skipping) {
            composer.skipToGroupEnd()
            return
        }
        val state = uiState.value
        // Each branch opens its own replaceable group, so switching between them replaces their
        // slots instead of reusing them.
        if (state.isLoading) {
            composer.startReplaceableGroup(292253355)
            VoucherSuccessContent(
                modifier = x.q1_2.g(Modifier),
                onFinished = onRetry,
                composer = composer,
                changed = ((changedFlags shr 6) and 0x70) or 6
            )
            composer.endReplaceableGroup()
        } else {
            composer.startReplaceableGroup(292253669)
            // The gradient runs background, a shade of background, then surface twice, so the
            // lower half shows the surface color.
            val baseModifier = x.q1_2.h(x.q1_2.e(Modifier, 1.0f))
            // Background gradient built from the theme colors
            val gradientColors = listOf(
                kotlin.jvm.internal.j_2.A(composer).background,
                shade(kotlin.jvm.internal.j_2.A(composer).background),
                kotlin.jvm.internal.j_2.A(composer).surface,
                kotlin.jvm.internal.j_2.A(composer).surface
            )
            val contentModifier = baseModifier.background(
                brush = f1.q_2.a_2.a(gradientColors, 0.0f, 0.0f, 14)
            )
            // Reading each state here subscribes this lambda, so it recomposes when any of them
            // changes.
            val loading = isLoading.value
            val viewState = uiState.value
            val message = errorMessage.value
            val retryVisible = isRetryVisible.value
            val planSelected = isPlanSelected.value

            // The setter is rebuilt only when the state object itself changes, so VoucherContent
            // gets the same lambda across recompositions.
            composer.startReplaceableGroup(1157296644)
            val loadingStateChanged = composer.changed(isLoading)
            var loadingSetter = composer.rememberedValue()
            // Composer.Empty marks the first composition, when nothing has been remembered yet.
            if (loadingStateChanged || loadingSetter == Composer.Empty) {
                loadingSetter = SetLoadingStateAction(isLoading)
                composer.updateRememberedValue(loadingSetter)
            }
            composer.endReplaceableGroup()
            // The cast holds because only SetLoadingStateAction instances are stored in this slot.
            val setLoading = loadingSetter as (Boolean) -> Unit

            composer.startReplaceableGroup(1157296644)
            val messageStateChanged = composer.changed(errorMessage)
            var messageSetter = composer.rememberedValue()
            if (messageStateChanged || messageSetter == Composer.Empty) {
                messageSetter = SetErrorMessageAction(errorMessage)
                composer.updateRememberedValue(messageSetter)
            }
            composer.endReplaceableGroup()
            val setErrorMessage = messageSetter as (String) -> Unit

            composer.startReplaceableGroup(1157296644)
            val retryStateChanged = composer.changed(isRetryVisible)
            var retrySetter = composer.rememberedValue()
            if (retryStateChanged || retrySetter == Composer.Empty) {
                retrySetter = SetBooleanStateAction(isRetryVisible)
                composer.updateRememberedValue(retrySetter)
            }
            composer.endReplaceableGroup()
            val setRetryVisible = retrySetter as (Boolean) -> Unit

            // The caller's change bits are shifted down to the positions VoucherContent expects.
            val shiftedFlags = changedFlags shr 6
            VoucherContent(
                modifier = contentModifier,
                isLoading = loading,
                uiState = viewState,
                errorMessage = message,
                onCancel = onCancel,
                lazyListState = lazyListState,
                scrollState = scrollState,
                onSubscribe = onSubscribe,
                isRetryVisible = retryVisible,
                isPlanSelected = planSelected,
                viewModel = viewModel,
                flags = flags,
                onClose = onClose,
                onDismiss = onDismiss,
                onLoadingChange = setLoading,
                onErrorMessageChange = setErrorMessage,
                onRetryVisibleChange = setRetryVisible,
                composer = composer,
                changed = 1769984,
                changed1 = (shiftedFlags and 0x380) or 8 or (shiftedFlags and 0x1c00),
                defaults = 0
            )
            composer.endReplaceableGroup()
        }
    }
}
