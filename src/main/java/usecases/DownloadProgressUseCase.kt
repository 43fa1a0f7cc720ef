package usecases

import tv.accedo.elevate.domain.model.download.DownloadItem

/**
 * Moves a listed download on when the user taps it: pauses it while it runs, else resumes it.
 */
interface DownloadProgressUseCase {
    operator fun invoke(download: DownloadItem)
}
