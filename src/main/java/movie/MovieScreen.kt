package movie

import androidx.compose.runtime.Composable
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner
import androidx.navigation.NavBackStackEntry
import app.deeplink.RouteLists
import navigation.arguments.PlaybackDestination
import tv.accedo.elevate.domain.model.Asset
import tv.accedo.elevate.domain.model.Media
import tv.accedo.elevate.domain.model.cms.Container
import tv.accedo.elevate.domain.model.cms.Page
import tv.accedo.elevate.domain.model.isp.ISPType
import tv.accedo.elevate.domain.model.subscription.PackageType

/** The deep links of the movie route. */
val movieDeepLinks = RouteLists.create("movie/{assetId}?autoPlay={autoPlay}", emptyList())

/**
 * The movie destination: PlaybackDestination for the back-stack entry being composed. Sign-in and
 * subscribing go to their flows; the page keeps the watchlist flag through its view model.
 */
@Composable
fun MovieScreen(
    page: Page,
    onBack: () -> Unit,
    onItemClick: (Asset) -> Unit,
    onOpenPlayer: (Media) -> Unit,
    onSignIn: () -> Unit,
    onSubscribe: () -> Unit,
    onCategoryClick: (Container) -> Unit,
    isFirstLaunch: Boolean,
    onAddToWatchlist: (Asset) -> Unit,
    onRemoveFromWatchlist: (Asset) -> Unit,
    subscription: PackageType,
    onIspSelected: (ISPType) -> Unit,
) {
    PlaybackDestination(
        page = page,
        onBack = onBack,
        onAssetSelected = onItemClick,
        onMediaSelected = onOpenPlayer,
        onNext = onSignIn,
        onPrevious = onSubscribe,
        onContainerSelected = onCategoryClick,
        autoPlay = false,
        onIspSelected = onIspSelected,
        onSubscribe = onSubscribe,
        packageType = subscription,
    )(LocalViewModelStoreOwner.current as NavBackStackEntry)
}
