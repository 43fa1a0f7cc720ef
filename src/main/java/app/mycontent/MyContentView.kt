/*
 * Pass-through that hands the state, module list, click, remove and retry callbacks and package
 * type to HorizontalPagerContent in the same order, adding no logic of its own.
 */
package app.mycontent

import androidx.compose.runtime.Composable
import com.google.accompanist.pager.ExperimentalPagerApi
import tv.accedo.elevate.domain.model.Asset
import tv.accedo.elevate.domain.model.subscription.PackageType

@OptIn(ExperimentalPagerApi::class)
@Composable
fun MyContentView(
    state: MyContentState,
    modules: List<MyContentModuleState>,
    onAssetClick: (Asset) -> Unit,
    onRemoveClick: (Asset) -> Unit,
    onRetry: () -> Unit,
    packageType: PackageType
) {
    HorizontalPagerContent(
        state,
        modules,
        onAssetClick,
        onRemoveClick,
        onRetry,
        packageType
    )
}
