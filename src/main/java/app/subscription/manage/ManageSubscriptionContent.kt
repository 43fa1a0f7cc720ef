/*
 * Draws the manage subscription screen from the view model state: a header, then a lazy list with
 * one settings row per subscription item, then an optional restore row. Each row's label comes
 * from its string resource, and plan rows fill in a yearly or monthly word. Row clicks hand the
 * item back through onSubscriptionClick, while the restore row is given the view model itself. A
 * placeholder is laid over the list when there are no items.
 */
package app.subscription.manage

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import app.ui.components.Placeholder
import tv.accedo.elevate.domain.model.subscription.SubscriptionType
import tv.accedo.elevate.feature.subscription.screens.manage_subscription.ManageSubscriptionViewModel
import tv.app1001.android.R
import androidx.compose.foundation.layout.fillMaxWidth

@Composable
internal fun ManageSubscriptionContent(
    uiState: State<ManageSubscriptionState>,
    onSubscriptionClick: (SubscriptionListItem) -> Unit,
    viewModel: ManageSubscriptionViewModel
) {
    Box(
        modifier = Modifier.fillMaxWidth()
    ) {
        Column(
            modifier = Modifier.fillMaxWidth()
        ) {
            PremiumHeader()
            LazyColumn(modifier = Modifier.fillMaxSize(1f)) {
                items(uiState.value.subscriptions) { item ->
                    val label = when (item) {
                        is PlanSubscriptionItem -> {
                            // A plan's label resource takes one argument: the yearly string for
                            // Yearly, and the monthly string for any other type.
                            stringResource(item.labelRes, when(item.type) {
                                SubscriptionType.Yearly -> stringResource(R.string.subscriptionYearly)
                                else -> stringResource(R.string.subscriptionMonthly)
                            })
                        }
                        else -> stringResource(item.labelRes)
                    }

                        SettingsRow(
                            icon = item.iconRes,
                            title = label,
                            onClick = { onSubscriptionClick(item) }
                        )
                }

                // Only render the "Restore View" if hasRestore is true
                if (uiState.value.hasRestore) {
                    item {
                        // The item's content is an extension of the lazy item scope, called with the item as receiver.
                        RestoreSubscriptionItem(viewModel = viewModel).run { invoke() }
                    }
                }
            }
        }

        // Show the placeholder only when there are no subscriptions
        if (uiState.value.subscriptions.isEmpty()) {
            // It is drawn after the Column inside the Box, so it sits on top of the list area.
            Placeholder()
        }
    }
}
