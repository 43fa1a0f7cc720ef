package app.pages

import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner
import androidx.navigation.NavBackStackEntry
import app.modular.navigation.ModularPageComposable
import tv.accedo.elevate.domain.model.Asset
import tv.accedo.elevate.domain.model.AuthState
import tv.accedo.elevate.domain.model.Media
import tv.accedo.elevate.domain.model.cms.Container
import tv.accedo.elevate.domain.model.cms.Page
import tv.accedo.elevate.domain.model.subscription.PackageType

/**
 * A menu page of the TILES template: its rails, where an asset opens its details and a rail's
 * title its listing.
 */
@Composable
fun PageScreen(
    openDetails: (Asset) -> Unit,
    playMedia: (Media) -> Unit,
    onRetry: () -> Unit,
    openCategory: (Container) -> Unit,
    isAuthenticated: Boolean,
    searchClick: () -> Unit,
    signInClick: () -> Unit,
    authState: State<AuthState>,
    subscribe: () -> Unit,
    subscription: PackageType,
    page: Page,
) {
    // Inside a NavHost destination the view-model store owner is the destination's back stack entry.
    val entry = LocalViewModelStoreOwner.current as NavBackStackEntry
    ModularPageComposable(
        onAssetSelected = openDetails,
        onAssetFocused = {},
        onRetry = onRetry,
        onContainerSelected = openCategory,
        showHeader = true,
        onPlayClick = subscribe,
        onSeeAll = searchClick,
        authState = authState,
        onLoginClick = signInClick,
        packageType = subscription,
        page = page,
    )(entry)
}
