/*
 * Shows the channel destination by handing its page, navigation callbacks and subscription to
 * ProgramDetailsScreen for the back-stack entry being composed.
 */
package program

import androidx.compose.runtime.Composable
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner
import androidx.navigation.NavBackStackEntry
import navigation.ProgramDetailsScreen
import tv.accedo.elevate.domain.model.Asset
import tv.accedo.elevate.domain.model.Media
import tv.accedo.elevate.domain.model.cms.Page
import tv.accedo.elevate.domain.model.isp.ISPType
import tv.accedo.elevate.domain.model.subscription.PackageType

/** The channel destination: the channel's programme now, through ProgramDetailsScreen. */
@Composable
fun ChannelScreen(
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
    // The subscription flag is true for every package that isn't free. The call returns a
    // function, which is applied to the current ViewModelStoreOwner; that owner must be a
    // NavBackStackEntry or the cast throws.
    ProgramDetailsScreen(
        page, onBack, onItemClick, onOpenPlayer, onSignIn, onSubscribe, onIspSelected, !subscription.isFree(), subscription, onSubscribe
    )(LocalViewModelStoreOwner.current as NavBackStackEntry)
}
