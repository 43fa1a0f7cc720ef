/*
 * Suspend block for launching as a coroutine; it animates the pager to a fixed page, and its scope
 * argument is unused.
 */
package app.mycontent

import com.google.accompanist.pager.PagerState
import kotlinx.coroutines.CoroutineScope

class PagerAnimateScrollToPage(private val pagerState: PagerState, private val page: Int) : suspend (CoroutineScope) -> Unit {
    override suspend operator fun invoke(scope: CoroutineScope) {
        pagerState.animateScrollToPage(page)
    }
}
