/*
 * Drives the program details screen by loading a program, its channel and recommendations into one
 * shared view state and deriving the actions the user can take. Each refresh first resets that
 * state to a loading copy of INITIAL. It then starts three collectors in viewModelScope. The first
 * combines the program flow, the program lookup and the channel flow to fill in channel and
 * program or set the error flag. The second writes recommendations into the page. The third waits
 * until both channel and program are set, then rebuilds the actions in actionsState, and runs
 * again whenever refreshTrigger emits.
 */
package app.programdetails

import androidx.lifecycle.viewModelScope
import app.account.AppDataProvider
import local.LocalAnalyticsDataSourceHelper
import app.contentdetail.ActionsViewState
import app.contentdetail.BaseDetailsViewModel
import app.datasource.coroutines.ConnectivityChecker
import app.usecase.AccountUseCase
import app.usecase.GetAssetRecommendationsImpl
import app.usecase.GetProgramDetails
import app.usecase.PlayerState
import app.usecase.ProgramChannelCombiner
import app.usecase.ProgramDetailsFlow
import app.usecase.ProgramDetailsLookup
import app.util.asResult
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.update
import tv.accedo.elevate.domain.model.Action
import tv.accedo.elevate.domain.model.cms.Container
import tv.accedo.elevate.domain.model.cms.Page
import tv.accedo.elevate.domain.model.isp.ISPType
import tv.accedo.elevate.domain.model.subscription.canPlay

class ProgramDetailsViewModel(
    val page: Page,
    val channelId: String,
    val programId: String,
    val startTime: Long,
    val endTime: Long,
    private val containerRepository: GetAssetRecommendationsImpl,
    private val programRepository: GetProgramDetails,
    appDataProvider: AppDataProvider,
    playerState: PlayerState,
    accountUseCase: AccountUseCase,
    localAnalyticsDataSourceHelper: LocalAnalyticsDataSourceHelper,
    connectivityChecker: ConnectivityChecker
) : BaseDetailsViewModel(appDataProvider, playerState, accountUseCase, localAnalyticsDataSourceHelper, connectivityChecker) {

    /**
     * Only this class writes the state; callers observe the read-only uiState view.
     */
    private val _uiState = MutableStateFlow(ProgramDetailsViewState.INITIAL)
    val uiState = _uiState.asStateFlow()

    init {
        // Loading starts on construction, so the screen shows the loading state without an
        // explicit call.
        refreshProgramPage()
    }

    fun refreshProgramPage() {
        // Start over from the initial state while loading
        _uiState.update {
            // Copying INITIAL also clears the previous page, channel and program, so stale
            // recommendations and actions are not reused.
            ProgramDetailsViewState.INITIAL.copy(isLoading = true, isError = false)
        }
        val programDetails = flow(ProgramDetailsFlow(programRepository, channelId))
        val programDetailsLookup = flow(ProgramDetailsLookup(programRepository, channelId, startTime, endTime, programId))
        val channelDetails = programRepository.channelRepository.getChannel(channelId)
        // The fold below shows that asResult turns each emission into a Result. A success carries
        // the combined channel (first) and program (second), and a failure only sets isError.
        val detailsLoadResult = combine(programDetails, programDetailsLookup, channelDetails, ProgramChannelCombiner()).asResult()
        detailsLoadResult
            .onEach { result ->
                _uiState.update { currentState ->
                    result.fold(
                        onSuccess = {
                            currentState.copy(isLoading = false, isError = false, channel = it.first, program = it.second)
                        }, onFailure = {
                            currentState.copy(isLoading = false, isError = true)
                        }
                    )
                }
            }.launchIn(viewModelScope)

        // Recommendations are requested with the channel and the currently shown id, independently
        // of the details load.
        val recommendations = containerRepository.getAssetRecommendations(channelId, currentShowId)
        recommendations.onEach {
            val container = it.getOrNull()
            // When getOrNull yields null, the page is left as it is, which is Page.EMPTY right
            // after a refresh.
            if (container != null) {
                // The whole container list is replaced by one wide grid, titled with the page
                // title and identified by channelId.
                _uiState.update { state ->
                    state.copy(
                        page = page.copy(
                            containerList = listOf(
                                Container(page.title, Container.Template.Grid(Container.ItemType.Wide), items = container.items, id = channelId)
                            )
                        )
                    )
                }
            }
        }.launchIn(viewModelScope)

        // Recompute the available actions once both channel and program are loaded
        combine(_uiState.map { it.channel }.filter { it.id.isNotEmpty() }, _uiState.map { it.program }.filter { it.id.isNotEmpty() }, refreshTrigger) { channel, program, _ ->
            actionsState.update {
                // Channel("") and Program("") defaults have empty ids, so the filters hold this
                // block until real data arrives.
                val actions = mutableListOf<Action>()
                // The checks run in priority order. For example, a paid OSN program viewed on a
                // free package yields Subscribe, not the ISP action.
                if (program.premiumContentType.isFree()) {
                    actions.add(Action.Play(program, true))
                } else if (getUserPackageType().isFree()) {
                    actions.add(Action.Subscribe)
                } else if (program.premiumContentType.isOsn()) {
                    actions.add(Action.ISPContentPlay(ISPType.OSN))
                } else if (program.premiumContentType.isTod()) {
                    actions.add(Action.ISPContentPlay(ISPType.TOD))
                } else if (!getUserPackageType().canPlay(program.premiumContentType)) {
                    actions.add(Action.RestrictedContentPlay)
                } else {
                    actions.add(Action.Play(program, true))
                }
                // Every branch adds exactly one play-related action, so the list always ends up
                // with two entries and Favorite is last.
                actions.add(Action.Favorite(channel, channel.isFavorite))
                ActionsViewState(actions.toList())
            }
        }.launchIn(viewModelScope)
    }

    /**
     * Takes the per-screen arguments. A lambda can implement it because it is a fun interface.
     */
    fun interface ProgramDetailsViewModelFactory {
        fun create(page: Page, channelId: String, programId: String, startTime: Long, endTime: Long): ProgramDetailsViewModel
    }
}
