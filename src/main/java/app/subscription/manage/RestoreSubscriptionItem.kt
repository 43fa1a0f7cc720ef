/*
 * Binds the view model's restoreSubscription to the restore section's button, exposed as an invoke
 * on LazyItemScope so it can be called inside a lazy list item.
 */
package app.subscription.manage

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import tv.accedo.elevate.feature.subscription.screens.manage_subscription.ManageSubscriptionViewModel

internal class RestoreSubscriptionItem(private val viewModel: ManageSubscriptionViewModel) {
    @Composable
    operator fun LazyItemScope.invoke() {
        RestoreSubscriptionSection(onClick = viewModel::restoreSubscription)
    }

}
