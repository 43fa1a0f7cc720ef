/*
 * Snaps the pager, without animation, to its current page unless the shared flag reports a scroll
 * in progress.
 */
package app.mycontent

import com.google.accompanist.pager.PagerState
import kotlinx.coroutines.CoroutineScope
import androidx.compose.runtime.MutableState

class PagerScrollToCurrentPage(private val modules: List<MyContentModuleState>, private val pagerState: PagerState,
                                 private val isScrollInProgress: MutableState<Boolean>) : suspend (CoroutineScope) -> Unit {
    override suspend operator fun invoke(scope: CoroutineScope) {
        // Skipping while the flag is set keeps this snap from cutting into an ongoing scroll.
        if (!isScrollInProgress.value) {
            // With no modules the target is page 0 instead of currentPage, so an empty list always
            // lands on the first page.
            val currentPage = if (modules.isNotEmpty()) {
                pagerState.currentPage
            } else 0
            pagerState.scrollToPage(currentPage)
        }
    }
}
