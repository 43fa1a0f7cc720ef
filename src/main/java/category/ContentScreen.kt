package category

import androidx.compose.material.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import analytics.Tracker
import app.mycontent.EditWatchlistSheet
import app.mycontent.FavoritesPageTracker
import app.mycontent.MyContentList
import app.mycontent.MyContentViewModel
import tv.accedo.elevate.domain.model.Asset
import tv.accedo.elevate.domain.model.subscription.canPlay

/**
 * The my-content page: the edit bar over the tabs of continue watching and the watchlist. An
 * asset the user's package cannot play leads to the subscription offer instead of its details.
 */
@Composable
fun ContentScreen(
    viewModel: MyContentViewModel,
    onAssetClick: ((Asset) -> Unit)?,
    onBack: (() -> Unit)?,
    onSubscribeClick: () -> Unit,
) {
    val state = viewModel.stateFlowReadOnly.collectAsState()
    LaunchedEffect(Unit) { Tracker.getInstance().track(FavoritesPageTracker) }
    Scaffold(
        topBar = { EditWatchlistSheet(onDismiss = { onBack?.invoke() }, state = state, viewModel = viewModel) },
    ) { padding ->
        MyContentList(
            viewModel = viewModel,
            onAssetClick = { asset ->
                if (viewModel.subscriptionDataSource.getPackageType() canPlay asset.premiumContentType) onAssetClick?.invoke(asset)
                else onSubscribeClick()
            },
            padding = padding,
            onEditCompleted = {},
            state = state,
        )
    }
}
