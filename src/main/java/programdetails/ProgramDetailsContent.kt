package programdetails

import androidx.compose.runtime.Composable
import app.programdetails.ProgramDetailsRoute
import app.programdetails.ProgramDetailsViewModel
import tv.accedo.elevate.domain.model.Asset
import tv.accedo.elevate.domain.model.Media
import tv.accedo.elevate.domain.model.isp.ISPType
import tv.accedo.elevate.domain.model.subscription.PackageType

/**
 * The program page as the navigation destinations call it: the page's route over its view model.
 * onRetry is asked for when the programme needs a signed-in user, onClose when the user's package
 * does not include it; the recommendations show to subscribers.
 */
@Composable
fun ProgramDetailsContent(
    state: ProgramDetailsViewModel,
    onBack: () -> Unit,
    onAssetClick: (Asset) -> Unit,
    onMediaClick: (Media) -> Unit,
    onRetry: () -> Unit,
    onClose: () -> Unit,
    onIspSelected: (ISPType) -> Unit,
    hasSubscription: Boolean,
    packageType: PackageType,
    onSubscribe: () -> Unit,
) {
    ProgramDetailsRoute(
        viewModel = state,
        onNavUp = onBack,
        onRecommendationItemClick = onAssetClick,
        openPlayer = onMediaClick,
        goToLoginScreen = onRetry,
        goToSubscribeScreen = onSubscribe,
        handleISPClick = onIspSelected,
        showContainers = hasSubscription,
        userSubscriptionType = packageType,
        handleRestrictedContent = onClose,
    )
}
