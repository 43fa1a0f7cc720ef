package tv.accedo.elevate.feature.downloads

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import downloads.DownloadsState
import interactors.DeleteDownloadUseCaseImpl
import interactors.DependencyProvider
import interactors.DownloadProgressUseCaseImpl
import interactors.DownloadsRepositoryImpl
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.mapLatest
import kotlinx.coroutines.flow.StateFlow
import usecases.DeleteDownloadUseCase
import usecases.DownloadProgressUseCase
import usecases.DownloadsRepository

class DownloadsScreenViewModel(
    dependencyProvider: DependencyProvider,
    downloadsRepositoryImpl: DownloadsRepositoryImpl,
    deleteDownloadUseCaseImpl: DeleteDownloadUseCaseImpl,
    downloadProgressUseCaseImpl: DownloadProgressUseCaseImpl,
) : ViewModel() {

    val downloadsRepository: DownloadsRepository = downloadsRepositoryImpl
    val deleteDownloadUseCase: DeleteDownloadUseCase = deleteDownloadUseCaseImpl
    val downloadProgressUseCase: DownloadProgressUseCase = downloadProgressUseCaseImpl

    /**
     * Starts from DownloadsState.DEFAULT until the store's first emission arrives.
     */
    private val mutableState: MutableStateFlow<DownloadsState> = MutableStateFlow(
        DownloadsState.DEFAULT,
    )
    val state: StateFlow<DownloadsState> = mutableState.asStateFlow()

    init {

        // Each store state is copied to a list and replaces only the downloads field, leaving the
        // rest of the state as it was. Collection runs in viewModelScope and ends when the
        // ViewModel is cleared.
        dependencyProvider.storeModule.store.state
            .mapLatest { downloads -> downloads.toList() }
            .onEach { downloads -> mutableState.update { it.copy(downloads = downloads) } }
            .launchIn(viewModelScope)
    }

    /**
     * Sets message to an empty string, not null.
     */
    fun clearMessage() {
        mutableState.update {
            it.copy(
                message = "",
            )
        }
    }
}
