package subscription.ui

import androidx.compose.foundation.background
import androidx.compose.runtime.Applier
import androidx.compose.runtime.Composer
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.node.ComposeUiNode
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.platform.LocalViewConfiguration
import androidx.compose.ui.unit.LayoutDirection
import theme.LocalAppColors
import tv.accedo.elevate.feature.subscription.screens.subscription.SubscriptionsViewModel

class SubscriptionListItem(
    private val layoutState: d1.j_2,
    private val isLoading: MutableState<Boolean>,
    private val onRetry: () -> Unit,
    private val layoutDirection: LayoutDirection,
    private val flags: Int,
    private val uiState: State<SubscriptionViewState>,
    private val onSubscribe: () -> Unit,
    private val actions: () -> Unit,
    private val lazyListState: w.l_2,
    private val scrollState: d1.s_2,
    private val contentPadding: () -> Unit,
    private val viewModel: SubscriptionsViewModel,
    private val changed: Int,
    private val onCancel: () -> Unit,
    private val onClose: () -> Unit,
    private val errorMessage: MutableState<String>,
    private val showPlans: MutableState<Boolean>,
    private val isRetryVisible: MutableState<Boolean>
) : (y.g, Composer, Int) -> Unit {
    override fun invoke(scope: y.g, composer: Composer, intValue: Int) {
        // Returns early when the change bits show nothing new and skipping is allowed.
        if ((intValue and 0x51) == 16 && composer.skipping) {
            composer.skipToGroupEnd()
            return
        }
        val horizontalAlignment = a1.a_2.a_3.m
        // Item events are handled with layoutState and isLoading attached to the modifier.
        val modifier = withEventHandler(x.q1_2.g(Modifier), ItemEventHandler(layoutState, isLoading))

        // Column layout node
        composer.startReplaceableGroup(-483455358)
        val measurePolicy = x.s_2.a(x.e_2.c, horizontalAlignment, composer)
        composer.startReplaceableGroup(-1323940314)
        // These locals are written to the node below, so later changes to them reach the layout.
        val density = composer.consume(LocalDensity)
        val nodeLayoutDirection = composer.consume(LocalLayoutDirection)
        val viewConfiguration = composer.consume(LocalViewConfiguration)
        val factory = ComposeUiNode.Constructor
        val materialized = s1.r_2.b(modifier)
        if (composer.applier !is Applier<*>) {
            androidx.activity.o_2.u()
        }
        composer.startReusableNode()
        // A node is created only while inserting; on recomposition the existing node is reused.
        if (composer.inserting) {
            composer.createNode(factory)
        } else {
            composer.useNode()
        }
        composer.disableReusing()
        a3.a_2.f(composer, measurePolicy, ComposeUiNode.SetMeasurePolicy)
        a3.a_2.f(composer, density, ComposeUiNode.SetDensity)
        a3.a_2.f(composer, nodeLayoutDirection, ComposeUiNode.SetLayoutDirection)
        materialized.invoke(
            androidx.activity.p.d(composer, viewConfiguration, ComposeUiNode.SetViewConfiguration, composer),
            composer,
            0
        )
        composer.startReplaceableGroup(2058660585)
        composer.startReplaceableGroup(-1278208665)
        // The top bar appears only when the view state is not loading.
        if (!uiState.value.isLoading) {
            val headerModifier = x.q1_2.h(Modifier)
            composer.startReplaceableGroup(2078440337)
            val startColors = composer.consume(LocalAppColors)
            composer.endReplaceableGroup()
            // Both ends use background, so the bar shows a single color.
            val startColor = startColors.background
            composer.startReplaceableGroup(2078440337)
            val endColors = composer.consume(LocalAppColors)
            composer.endReplaceableGroup()
            val endColor = endColors.background
            VoucherTopBar(
                onSubscribeClicked = onRetry,
                layoutDirection = layoutDirection,
                modifier = headerModifier.background(
                    brush = f1.q_2.a_2.a(listOf(startColor, endColor), 0.0f, 0.0f, 14)
                ),
                composer = composer,
                changed = ((flags shr 6) and 0xe) or ((flags shr 15) and 0x70),
                defaults = 0
            )
        }
        composer.endReplaceableGroup()
        // Content below sees layoutDirection in place of the inherited direction.
        CompositionLocalProvider(
            arrayOf(LocalLayoutDirection provides layoutDirection),
            w0.b_2.b(
                composer,
                740489098,
                SubscriptionScreenContent2(
                    onSubscribe,
                    flags,
                    actions,
                    lazyListState,
                    scrollState,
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
                )
            ),
            composer,
            56
        )
        // Groups close in the reverse of their opening order; any mismatch breaks the slot table.
        composer.endReplaceableGroup()
        composer.endNode()
        composer.endReplaceableGroup()
        composer.endReplaceableGroup()
    }
}
