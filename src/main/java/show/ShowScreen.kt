/*
 * Reads the show route's arguments from the current back-stack entry and builds the show details
 * view model through the activity's Hilt entry point. It then asks the view model to select the
 * route's episode and renders showDetailsRoute. viewModel() stores the view model in that entry,
 * so recompositions reuse it.
 */
package show

import android.app.Activity
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavBackStackEntry
import app.contentdetail.show.ShowDetailsViewModel
import app.contentdetail.show.ShowDetailsViewModelFactory
import app.contentdetail.show.showDetailsRoute
import dagger.hilt.android.EntryPointAccessors
import di.ViewModelFactoryProvider
import java.util.Locale
import tv.accedo.elevate.domain.model.Asset
import tv.accedo.elevate.domain.model.Media
import tv.accedo.elevate.domain.model.cms.Page
import tv.accedo.elevate.domain.model.isp.ISPType

/**
 * The show destination: the show page for the back-stack entry being composed, with the route's
 * season, and its episode played at once when autoPlay is set. Sign-in and subscribing go to their
 * flows; the page keeps the watchlist flag through its view model.
 */
@Composable
fun ShowScreen(
    page: Page,
    onBack: () -> Unit,
    onItemClick: (Asset) -> Unit,
    onOpenPlayer: (Media) -> Unit,
    onSignIn: () -> Unit,
    onSubscribe: () -> Unit,
    isFirstLaunch: Boolean,
    onAddToWatchlist: (Asset) -> Unit,
    onRemoveFromWatchlist: (Asset) -> Unit,
    onIspSelected: (ISPType) -> Unit,
) {
    // Throws ClassCastException unless the ViewModelStoreOwner is a back-stack entry.
    val entry = LocalViewModelStoreOwner.current as NavBackStackEntry
    val arguments = entry.arguments
    val episodeId = arguments?.getString("episodeId").orEmpty()
    // Without an argument bundle, autoPlay is false.
    val autoPlay = arguments?.getBoolean("autoPlay") ?: false
    // LocalContext must be an Activity for this cast to succeed.
    val assistedFactory = EntryPointAccessors.fromActivity(
        LocalContext.current as Activity,
        ViewModelFactoryProvider::class.java,
    ).showDetailsViewModelFactory()
    // An empty seasonId becomes null. The language is the device locale's code, such as en.
    val viewModel = viewModel<ShowDetailsViewModel>(
        factory = ShowDetailsViewModelFactory(
            assistedFactory,
            page,
            arguments?.getString("seasonId").orEmpty().ifEmpty { null },
            arguments?.getString("assetId"),
            Locale.getDefault().language,
            true,
        )
    )
    // Reruns only when the view model or the episode id changes. A new autoPlay value alone does
    // not trigger it, and an empty id is passed as is.
    LaunchedEffect(viewModel, episodeId) { viewModel.selectEpisode(episodeId, autoPlay) }
    // Widths above 904dp count as a tablet: 905 is one, 904 is not.
    showDetailsRoute(
        viewModel = viewModel,
        onNavUp = onBack,
        onRecommendationItemClick = onItemClick,
        openPlayer = onOpenPlayer,
        goToLoginScreen = onSignIn,
        goToSubscribeScreen = onSubscribe,
        isTablet = LocalConfiguration.current.screenWidthDp > 904,
        handleISPClick = onIspSelected,
        handleRestrictedContent = onSubscribe,
    )
}
