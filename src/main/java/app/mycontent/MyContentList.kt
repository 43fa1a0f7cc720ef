/*
 * Chooses between the paged module view and an empty state, depending on whether the current state
 * has any modules.
 */
package app.mycontent

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import tv.accedo.elevate.domain.model.Asset

@Composable
fun MyContentList(
    viewModel: MyContentViewModel,
    onAssetClick: (Asset) -> Unit,
    padding: PaddingValues,
    onEditCompleted: () -> Unit,
    state: State<MyContentState>,
) {
    if (state.value.modules.isNotEmpty()) {
        // Only the asset click wrapper is remembered, keyed on onAssetClick. The remove handler is
        // rebuilt on every recomposition, and the package type is read again from the subscription
        // data source each time.
        MyContentView(
            state.value,
            state.value.modules,
            remember(onAssetClick) { AssetClickHandler(onAssetClick) },
            RemoveAssetHandler(viewModel),
            onEditCompleted,
            viewModel.subscriptionDataSource.getPackageType()
        )
    } else {
        EmptyState()
    }
}
