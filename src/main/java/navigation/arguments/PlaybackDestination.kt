/*
 * Builds the composable content for a movie detail destination. It reads route arguments from the
 * back stack entry and obtains a MovieDetailsViewModel through a Hilt entry point on the host
 * activity. It then hands that view model and the caller's callbacks to ShowMovieDetails.
 */
package navigation.arguments

import android.app.Activity
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalContext
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavBackStackEntry
import dagger.hilt.android.EntryPointAccessors
import di.ViewModelFactoryProvider
import moviedetail.MovieDetailsViewModel
import moviedetail.MovieDetailsViewModelFactory
import moviedetail.ShowMovieDetails
import tv.accedo.elevate.domain.model.Asset
import tv.accedo.elevate.domain.model.Media
import tv.accedo.elevate.domain.model.cms.Container
import tv.accedo.elevate.domain.model.cms.Page
import tv.accedo.elevate.domain.model.isp.ISPType
import tv.accedo.elevate.domain.model.subscription.PackageType

/**
 * A missing assetId is passed on as an empty string, and a missing arguments bundle makes the
 * autoPlay argument false. The view model is keyed by page.id in the current store owner, so
 * assetId and the argument value reach the factory only when that key's instance is first created;
 * a later visit with the same page id reuses it. The autoPlay parameter is a separate value that
 * goes to ShowMovieDetails, not to the view model. Without a ViewModelStoreOwner, composition
 * fails with the given message.
 */
internal fun PlaybackDestination(
    page: Page,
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
): @Composable (NavBackStackEntry) -> Unit = { navBackStackEntry ->
    val assetId = navBackStackEntry.arguments?.getString("assetId").orEmpty()
    val autoPlayArgument = navBackStackEntry.arguments?.getBoolean("autoPlay") ?: false

    val viewModelStoreOwner = checkNotNull(LocalViewModelStoreOwner.current) {
        "No ViewModelStoreOwner was provided via LocalViewModelStoreOwner"
    }
    val assistedFactory = EntryPointAccessors.fromActivity(
        LocalContext.current as Activity,
        ViewModelFactoryProvider::class.java,
    ).movieDetailsViewModelFactory()
    val viewModel = viewModel<MovieDetailsViewModel>(
        viewModelStoreOwner = viewModelStoreOwner,
        key = page.id,
        factory = MovieDetailsViewModelFactory(assistedFactory, page, assetId, autoPlayArgument),
    )

    ShowMovieDetails(
        movieDetailsViewModel = viewModel,
        onBack = onBack,
        onAssetSelected = onAssetSelected,
        onMediaSelected = onMediaSelected,
        onNext = onNext,
        onPrevious = onPrevious,
        onContainerSelected = onContainerSelected,
        autoPlay = autoPlay,
        onIspSelected = onIspSelected,
        onSubscribe = onSubscribe,
        packageType = packageType,
    )
}
