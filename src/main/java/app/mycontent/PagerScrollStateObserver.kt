/*
 * Sets a shared flag to true when it finds the pager scrolling. Nothing here ever sets the flag
 * back to false, so once set it stays set.
 */
package app.mycontent

import com.google.accompanist.pager.PagerState
import kotlinx.coroutines.CoroutineScope
import androidx.compose.runtime.MutableState

class PagerScrollStateObserver(
    private val pagerState: PagerState,
    private val isScrollInProgress: MutableState<Boolean>,
) : suspend (CoroutineScope) -> Unit {
    override suspend operator fun invoke(scope: CoroutineScope) {
        if (pagerState.isScrollInProgress) {
            isScrollInProgress.value = true
        }
    }
}
