/*
 * Holds state for the expanded cast screen: the asset read from saved state, the latest cast
 * progress written by the activity, and the auth state, which is collected eagerly from creation.
 */
package tv.accedo.elevate.app.ui.cast

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import castcontrols.CastProgress
import app.usecase.AccountUseCase
import app.usecase.BookmarkRepository
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.stateIn
import tv.accedo.elevate.domain.model.Asset
import tv.accedo.elevate.domain.model.AuthState

class AlsharCastExpandedViewModel(
    dispatcher: CoroutineDispatcher,
    savedStateHandle: SavedStateHandle,
    accountUseCase: AccountUseCase,
    private val dataSource: BookmarkRepository
) : ViewModel() {

    /**
     * The activity sets and cancels this job on pause, so only one tracking coroutine from this
     * field runs at a time.
     */
    var progressJob: Job? = null

    val asset: Asset? =
        savedStateHandle["KEY_ARG_CAST_EXPANDED_ASSET"]

    val progressState: MutableStateFlow<CastProgress> = MutableStateFlow(CastProgress(0))

    val authState: StateFlow<AuthState> = accountUseCase.accountRepository.getAuthState().stateIn(viewModelScope, SharingStarted.Eagerly, AuthState.Anonymous)

    /**
     * This scope is separate from viewModelScope, so its coroutines are not cancelled when the
     * view model is cleared. SupervisorJob keeps one child's failure from cancelling the others.
     */
    val scope = CoroutineScope(dispatcher + SupervisorJob())
}
