package moviedetail

import androidx.compose.runtime.Composable
import tv.accedo.elevate.domain.model.Asset
import tv.accedo.elevate.domain.model.cms.Container
import tv.accedo.elevate.domain.model.subscription.PackageType

/**
 * The more-like-this section under the parameter names ContainerSectionLambda passes: the section
 * always shows, and its See all opens the container; with no package known the user counts as free.
 */
@Composable
fun MoreLikeThisSection(
    isLoading: Boolean,
    containers: List<Container>,
    showSeeAll: Boolean,
    isEditable: Boolean,
    onContainerClick: (Container) -> Unit,
    onAssetClick: (Asset) -> Unit,
    packageType: PackageType?,
) {
    MoreLikeThisSection(
        showRecommendations = !isLoading,
        containers = containers,
        hasSeeAll = showSeeAll,
        isError = false,
        onSeeAllClick = onContainerClick,
        onAssetClick = onAssetClick,
        userSubscriptionType = packageType ?: PackageType.Free,
    )
}
