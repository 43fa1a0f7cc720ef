package app.usecase

import app.di.ServiceLocator
import kotlinx.coroutines.launch
import tv.accedo.elevate.domain.model.download.DownloadItem
import tv.accedo.elevate.domain.model.download.DownloadState
import usecases.DownloadProgressUseCase

/**
 * A tap on a listed download: a running one pauses; an unfinished one resumes when the network
 * allows it; a finished one is left as it is.
 */
class DownloadProgressImpl(private val serviceLocator: ServiceLocator) : DownloadProgressUseCase {

    private val queue = DownloadQueueImpl(serviceLocator)

    override fun invoke(download: DownloadItem) {
        when {
            download.state == DownloadState.Downloading -> queue.pause(download.id)
            download.progress < 1f -> serviceLocator.scope.launch {
                if (serviceLocator.mayDownload()) queue.start(download.id)
            }
        }
    }
}
