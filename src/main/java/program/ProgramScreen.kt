package program

import androidx.compose.runtime.Composable
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner
import androidx.navigation.NavBackStackEntry
import app.deeplink.RouteLists
import navigation.ProgramDetailsRoute
import tv.accedo.elevate.domain.model.Asset
import tv.accedo.elevate.domain.model.Media
import tv.accedo.elevate.domain.model.cms.Page
import tv.accedo.elevate.domain.model.isp.ISPType
import tv.accedo.elevate.domain.model.subscription.PackageType

/** The deep links of the program route. */
val programDeepLinks = RouteLists.create("program/{channelId}?program={programId}&startTime={start}&endTime={end}", emptyList())

/**
 * The program destination: ProgramDetailsRoute for the back-stack entry being composed. Sign-in
 * and subscribing go to their flows; the page itself keeps the watchlist flag through its view model.
 */
@Composable
fun ProgramScreen(
    page: Page,
    onBack: () -> Unit,
    onItemClick: (Asset) -> Unit,
    onOpenPlayer: (Media) -> Unit,
    onSignIn: () -> Unit,
    onSubscribe: () -> Unit,
    onAddToWatchlist: (Asset) -> Unit,
    isFirstLaunch: Boolean,
    subscription: PackageType,
    onRemoveFromWatchlist: (Asset) -> Unit,
    onIspSelected: (ISPType) -> Unit,
) {
    ProgramDetailsRoute(
        page, onBack, onItemClick, onOpenPlayer, onSignIn, onSubscribe, onIspSelected, !subscription.isFree(), subscription, onSubscribe
    )(LocalViewModelStoreOwner.current as NavBackStackEntry)
}
