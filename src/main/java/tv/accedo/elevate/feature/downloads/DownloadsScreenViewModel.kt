/*
 * Mirrors the download store into a screen state and can narrow that list to the episodes of one
 * show. The init collector and both filter setters pass their list through filtered with the
 * state's filter string, so a store change never undoes an active show filter. Progress and delete
 * requests go straight to their use cases.
 */
package tv.accedo.elevate.feature.downloads

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import downloads.DownloadsState
import app.usecase.RemoveAssetImpl as DeleteDownloadUseCaseImpl
import app.di.DependencyProvider
import app.usecase.DownloadProgressImpl as DownloadProgressUseCaseImpl
import app.usecase.DownloadsRepositoryImpl
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.mapLatest
import kotlinx.coroutines.flow.StateFlow
import tv.accedo.elevate.domain.model.download.DownloadItem
import tv.accedo.elevate.domain.model.download.DownloadItemShow
import app.domain.impl.RemoveAsset as DeleteDownloadUseCase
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

    private val mutableState: MutableStateFlow<DownloadsState> = MutableStateFlow(
        DownloadsState.DEFAULT,
    )
    val state: StateFlow<DownloadsState> = mutableState.asStateFlow()

    init {

        // Runs in viewModelScope, so collection stops when the ViewModel is cleared; each store
        // emission reapplies the filter held in the state at that moment.
        dependencyProvider.storeModule.store.state
            .mapLatest { downloads -> downloads.toList() }
            .onEach { downloads -> mutableState.update { it.copy(downloads = filtered(downloads, it.filter)) } }
            .launchIn(viewModelScope)
    }

    fun clearMessage() {
        mutableState.update {
            it.copy(
                message = "",
            )
        }
    }

    /** Lists only the episodes of the show with this title. */
    fun setFilteringShowDownloads(showTitle: String) {
        // If no DownloadItemShow has exactly this title the list becomes empty, and if several do
        // only the first one's episodes are shown.
        mutableState.update { it.copy(filter = showTitle, downloads = filtered(allDownloads(), showTitle)) }
    }

    /** Lists all downloads again. */
    fun clearFilteringShowDownloads() {
        // An empty filter is what filtered treats as no filter, so later store emissions keep
        // showing everything.
        mutableState.update { it.copy(filter = "", downloads = allDownloads()) }
    }

    fun handleDownload(download: DownloadItem) = downloadProgressUseCase(download)

    fun deleteDownload(downloadId: String) = deleteDownloadUseCase.removeAsset(downloadId)

    /**
     * Initialized after the init block runs, which is why init reads the store through
     * dependencyProvider instead of this field.
     */
    private val store = dependencyProvider.storeModule.store

    /**
     * Reads the store's current value synchronously rather than collecting.
     */
    private fun allDownloads(): List<DownloadItem> = store.state.value

    /** All downloads, or with a show's title the episodes of that show. */
    private fun filtered(downloads: List<DownloadItem>, filter: String): List<DownloadItem> =
        if (filter.isEmpty()) downloads
        else downloads.filterIsInstance<DownloadItemShow>().firstOrNull { it.title == filter }?.downloadedEpisodes.orEmpty()
}
