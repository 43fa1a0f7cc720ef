package moviedetail

import androidx.compose.runtime.Composable
import tv.accedo.elevate.domain.model.Asset
import tv.accedo.elevate.domain.model.Media
import tv.accedo.elevate.domain.model.cms.Container
import tv.accedo.elevate.domain.model.isp.ISPType
import tv.accedo.elevate.domain.model.subscription.PackageType

/**
 * The movie page as the movie destination calls it: onNext is asked for when the movie needs a
 * signed-in user, onPrevious when the user's package does not include it. The recommendations
 * always show; the route's autoPlay already reached the view model.
 */
@Composable
internal fun ShowMovieDetails(
    movieDetailsViewModel: MovieDetailsViewModel,
    onBack: () -> Unit,
    onAssetSelected: (Asset) -> Unit,
    onMediaSelected: (Media) -> Unit,
    onNext: () -> Unit,
    onPrevious: () -> Unit,
    onContainerSelected: (Container) -> Unit,
    autoPlay: Boolean,
    onIspSelected: (ISPType) -> Unit,
    onSubscribe: () -> Unit,
    packageType: PackageType,
) {
    MovieDetailsScreen(
        viewModel = movieDetailsViewModel,
        onNavUp = onBack,
        onRecommendationItemClick = onAssetSelected,
        openPlayer = onMediaSelected,
        goToLoginScreen = onNext,
        goToSubscribeScreen = onSubscribe,
        onSeeAll = onContainerSelected,
        showRecommendations = true,
        handleISPClick = onIspSelected,
        handleRestrictedContent = onPrevious,
        userSubscriptionType = packageType,
    )
}
