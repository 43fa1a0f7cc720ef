/*
 * Captures the inputs of a recommendations section in a composable function object, so the section
 * can be passed around as a plain @Composable () -> Unit; each invocation renders
 * MoreLikeThisSection with the stored loading flag, containers, flags, callbacks and package type.
 */
package moviedetail

import androidx.compose.runtime.Composable
import tv.accedo.elevate.domain.model.Asset
import tv.accedo.elevate.domain.model.cms.Container
import tv.accedo.elevate.domain.model.subscription.PackageType

internal class ContainerSectionLambda(
    private val isLoading: Boolean,
    private val containers: List<Container>,
    private val showSeeAll: Boolean,
    private val isEditable: Boolean,
    private val onContainerClick: (Container) -> Unit,
    private val onAssetClick: (Asset) -> Unit,
    private val packageType: PackageType,
    private val changedFlags: Int,
) : (@Composable () -> Unit) {
  @Suppress("FunctionName")
  @Composable
  override fun invoke() {
    MoreLikeThisSection(
        isLoading = isLoading,
        containers = containers,
        showSeeAll = showSeeAll,
        isEditable = isEditable,
        onContainerClick = onContainerClick,
        onAssetClick = onAssetClick,
        packageType = packageType,
    )
  }
}
