package app.contentdetail

import analytics.Tracker
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.account.AppDataProvider
import app.datasource.coroutines.ConnectivityChecker
import app.usecase.AccountUseCase
import app.usecase.PlayerState
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import local.LocalAnalyticsDataSourceHelper
import tv.accedo.elevate.domain.model.Asset
import tv.accedo.elevate.domain.model.subscription.PackageType
import tv.accedo.elevate.domain.model.subscription.PremiumContentType

/**
 * What the movie, show and program details view models share: the page's buttons, the user's
 * package, the favourite toggle and the first-watch analytics event.
 */
open class BaseDetailsViewModel(
    appDataProvider: AppDataProvider,
    private val playerState: PlayerState,
    private val accountUseCase: AccountUseCase,
    private val localAnalyticsDataSourceHelper: LocalAnalyticsDataSourceHelper,
    private val connectivityChecker: ConnectivityChecker,
) : ViewModel() {

    protected val actionsState = MutableStateFlow(ActionsViewState())
    val actionsStateFlow: StateFlow<ActionsViewState> = actionsState.asStateFlow()

    private val packageTypeState = appDataProvider.connectivityChecker.userSubscriptionTypeFlow
        .stateIn(viewModelScope, SharingStarted.Eagerly, PackageType.Free)

    /** The user's package as it is now; the actions are computed again when it changes. */
    @get:JvmName("userPackageTypeValue")
    protected val userPackageType: PackageType get() = packageTypeState.value

    /** Emits whenever the user's package changes (and once at the start). */
    protected val refreshTrigger: Flow<Unit> = packageTypeState.map { }

    /** The recommendations' category: none, so the asset alone decides them. */
    protected val currentShowId: String = ""

    fun getUserPackageType(): PackageType = packageTypeState.value

    /** Adds the asset to the user's favourites or removes it. */
    fun updateFavorite(asset: Asset, isFavorite: Boolean) {
        viewModelScope.launch { playerState.updateFavorite(asset, isFavorite) }
    }

    /** Reports that the user started watching from this page. */
    fun logFirstStartWatchEvent(packageType: PackageType, premiumContentType: PremiumContentType, assetId: String) {
        Tracker.getInstance().track {
            name = "start_watch"
            putProperty("packageType", packageType.name)
            putProperty("contentType", premiumContentType.toString())
            putProperty("contentId", assetId)
        }
    }
}
