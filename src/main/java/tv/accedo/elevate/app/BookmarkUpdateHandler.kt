package tv.accedo.elevate.app

import kotlinx.coroutines.launch
import app.viewmodel.updateBookmarkContinuation

/**
 * Cancels any in-flight bookmark update, then starts a new [BookmarkUpdateContinuation]
 * with the given playback position and duration.
 */
class BookmarkUpdateHandler(private val viewModel: ElevateViewModel) : (Long, Long) -> Unit {
    override fun invoke(positionMs: Long, durationMs: Long) {
        // A newer position supersedes any update still in flight; a null job means none has
        // started.
        viewModel.bookmarkJob?.cancel()
        viewModel.bookmarkJob = viewModel.bookmarkScope.launch {
            viewModel.updateBookmarkContinuation(positionMs, durationMs)
        }
    }
}
