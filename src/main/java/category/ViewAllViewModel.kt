/*
 * Holds the state of a "view all" screen and starts its loading. The uiState flow is written by
 * the extension functions and collectors in this package, and exposed read-only as uiStateFlow.
 * Construction starts locale tracking and then the initial load. Later pages are requested through
 * loadMoreItems.
 */
package category

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.account.AppDataProvider
import app.usecase.ConfigProvider
import app.usecase.GetAssetRecommendationsImpl
import app.usecase.GetContentUseCase
import app.usecase.UserDataProvider
import dagger.assisted.Assisted
import dagger.assisted.AssistedFactory
import dagger.assisted.AssistedInject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import tv.accedo.elevate.domain.model.cms.Page

/**
 * Dagger assisted factory. The five values given here come from the caller, while the remaining
 * constructor dependencies are injected.
 */
@AssistedFactory
fun interface ViewAllViewModelAssistedFactory {
    fun create(
        page: Page,
        title: String,
        query: String,
        viewAllType: String,
        containerTemplate: String
    ): ViewAllViewModel
}

class ViewAllViewModel @AssistedInject constructor(
    @Assisted val page: Page,
    @Assisted title: String,
    @Assisted val query: String,
    @Assisted val viewAllType: String,
    @Assisted val containerTemplate: String,
    internal val contentRepository: GetContentUseCase,
    internal val assetRepository: GetAssetRecommendationsImpl,
    internal val userDataProvider: UserDataProvider,
    appDataProvider: AppDataProvider,
    private val configRepository: ConfigProvider
) : ViewModel() {

    /**
     * Starts in the loading state, so the screen shows loading before any fetch has run.
     */
    val uiState = MutableStateFlow(
        CategoryViewState(
            title = title,
            loading = true
        )
    )

    val uiStateFlow = uiState.asStateFlow()

    /**
     * The user's locale code for the recommendations; starts empty and follows LocaleCodeFlow.
     */
    internal var localeCode: String = ""

    /**
     * The locale collector is launched before the initial load, but both run concurrently in
     * viewModelScope.
     */
    init {
        // Locale updates run in viewModelScope and stop when the view model is cleared.
        LocaleCodeFlow(appDataProvider.dataFlow)
            .onEach { setLocaleCode(it) }
            .launchIn(viewModelScope)
        viewModelScope.launch { loadInitial() }
    }

    /**
     * Reads the page size from the config on every call, then fetches one page starting at offset
     * in viewModelScope.
     */
    fun loadMoreItems(offset: Int) {
        val pageSize = configRepository.getConfig().ovpPageSize
        viewModelScope.launch {
            fetchAssetsFromQuery(offset, pageSize)
        }
    }
}
