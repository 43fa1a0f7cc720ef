/*
 * Composes one lazy-list item as a full-width column, with a header above the voucher content. The
 * header appears only when uiState reports not loading. While it is loading, the nested
 * SubscriptionVoucherContent shows its success view instead, so the item has no header then. Most
 * constructor values pass straight through to SubscriptionVoucherContent, which is built anew and
 * invoked on every recomposition of this item.
 */
package subscription.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.unit.LayoutDirection
import theme.LocalAppColors
import tv.accedo.elevate.feature.subscription.screens.subscription.SubscriptionsViewModel

/** The subscription screen as one lazy item: the top bar once loaded, above the voucher part. */
class SubscriptionListItem(
    private val focusManager: FocusManager,
    private val isLoading: MutableState<Boolean>,
    private val onRetry: () -> Unit,
    private val layoutDirection: LayoutDirection,
    private val flags: Int,
    private val uiState: State<SubscriptionViewState>,
    private val onSubscribe: () -> Unit,
    private val actions: () -> Unit,
    private val interactionSource: MutableInteractionSource,
    private val focusRequester: FocusRequester,
    private val contentPadding: () -> Unit,
    private val viewModel: SubscriptionsViewModel,
    private val changed: Int,
    private val onCancel: () -> Unit,
    private val onClose: () -> Unit,
    private val errorMessage: MutableState<String>,
    private val showPlans: MutableState<Boolean>,
    private val isRetryVisible: MutableState<Boolean>
) {
    @Composable
    operator fun invoke(scope: LazyItemScope) {
        val horizontalAlignment = Alignment.CenterHorizontally
        val modifier = Modifier.fillMaxWidth()

        Column(modifier = modifier, verticalArrangement = Arrangement.Top, horizontalAlignment = horizontalAlignment) {
            if (!uiState.value.isLoading) {
                val headerModifier = Modifier.fillMaxSize()
                // Both gradient ends read the same background color from LocalAppColors, so the
                // header fill is one uniform color.
                val startColors = LocalAppColors.current
                val startColor = startColors.background
                val endColors = LocalAppColors.current
                val endColor = endColors.background
                VoucherTopBar(
                    onNavUp = onRetry,
                    layoutDirection = layoutDirection,
                    modifier = headerModifier.background(
                        brush = Brush.verticalGradient(listOf(startColor, endColor))
                    ),
                )
            }
            // Only the voucher content sees layoutDirection through LocalLayoutDirection; the
            // header above sits outside this provider and gets the direction only from its
            // explicit argument.
            CompositionLocalProvider(LocalLayoutDirection provides layoutDirection) {
                // Arguments bind by position, not by name: onSubscribe fills onRetry, flags fills
                // changedFlags, actions fills onCancel, contentPadding fills onSubscribe, changed
                // fills flags, onCancel fills onClose, onClose fills onDismiss, showPlans fills
                // isRetryVisible and isRetryVisible fills isPlanSelected, so reordering either
                // list changes behavior.
                SubscriptionVoucherContent(
                    onSubscribe,
                    flags,
                    actions,
                    interactionSource,
                    focusRequester,
                    contentPadding,
                    viewModel,
                    changed,
                    onCancel,
                    onClose,
                    isLoading,
                    errorMessage,
                    showPlans,
                    uiState,
                    isRetryVisible
                )()
            }
        }
    }
}
