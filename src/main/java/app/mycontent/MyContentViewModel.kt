/*
 * Builds the content screen's state from the user's login status. Each credentials emission is
 * reduced to isLoggedIn, and the latest fetch for that status replaces the module list in the
 * state flow. The state lives in a mutable flow that is also exposed read-only. Watchlist removal
 * goes straight to the repository. Instances come from the nested Factory, given a page.
 */
package app.mycontent

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.account.ShowService
import app.repository.ContentRepository
import datasource.SubscriptionDataSourceImpl
import app.usecase.ShowServiceHolder
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import tv.accedo.elevate.domain.model.Asset
import tv.accedo.elevate.domain.model.account.UserCredentials
import tv.accedo.elevate.domain.model.cms.Page

class MyContentViewModel internal constructor(
    private val page: Page,
    showServiceHolder: ShowServiceHolder,
    private val contentRepository: ContentRepository,
    /** The user's subscription package, which decides the lock on each tile. */
    val subscriptionDataSource: SubscriptionDataSourceImpl,
) : ViewModel() {

    val stateFlow = MutableStateFlow(MyContentState.DEFAULT.copy(page = page))
    val stateFlowReadOnly: StateFlow<MyContentState> = stateFlow.asStateFlow()

    init {
        // The cast throws a ClassCastException if the holder's service is not a ShowService.
        val showService = showServiceHolder.showService as ShowService
        val userCredentialsFlow: Flow<UserCredentials> = showService.credentialsProvider.userCredentialsFlow
        // Every credentials emission starts a fetch, even if isLoggedIn is unchanged, because
        // nothing filters repeats. flatMapLatest cancels any fetch still running, and collection
        // stops when viewModelScope is cleared.
        userCredentialsFlow
            .map { userCredentials -> userCredentials.isLoggedIn }
            .flatMapLatest { isLoggedIn -> showService.fetchMyContent(isLoggedIn) }
            .map { modules -> stateFlow.value = stateFlow.value.copy(modules = modules) }
            .launchIn(viewModelScope)
    }

    suspend fun removeFromWatchlist(asset: Asset) = contentRepository.removeFromWatchlist(asset)

    internal interface Factory {
        fun create(page: Page): MyContentViewModel
    }
}
