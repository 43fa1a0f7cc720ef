package listing

import androidx.compose.runtime.Composable
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner
import androidx.navigation.NavBackStackEntry
import app.category.ViewAllScreenContent
import tv.accedo.elevate.domain.model.Asset
import tv.accedo.elevate.domain.model.Media
import tv.accedo.elevate.domain.model.MediaAsset
import tv.accedo.elevate.domain.model.cms.Page
import tv.accedo.elevate.domain.model.subscription.PackageType

/**
 * The view-all destination: ViewAllScreenContent for the back-stack entry being composed. Live and
 * continue-watching items play at once; the others open their details.
 */
@Composable
fun ListingScreen(
    page: Page,
    onBack: () -> Unit,
    onPlay: (Media) -> Unit,
    onItemClick: (Asset) -> Unit,
    subscription: PackageType,
) {
    val onContinueWatchingClick: (Asset) -> Unit = { asset ->
        if (asset is MediaAsset) onPlay(Media(asset)) else onItemClick(asset)
    }
    ViewAllScreenContent(page, onBack, onContinueWatchingClick, onItemClick, subscription)(
        LocalViewModelStoreOwner.current as NavBackStackEntry
    )
}
