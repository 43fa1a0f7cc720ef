/*
 * Tab-click callback that scrolls the pager to the tapped index with animation; the module state
 * argument is ignored.
 */
package app.mycontent

import com.google.accompanist.pager.ExperimentalPagerApi
import com.google.accompanist.pager.PagerState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

@OptIn(ExperimentalPagerApi::class)
class PagerScrollCallback(private val coroutineScope: CoroutineScope,
                          private val pagerState: PagerState) : (Int, MyContentModuleState) -> Unit {
    override fun invoke(index: Int, state: MyContentModuleState) {
        val animateScrollToPage = PagerAnimateScrollToPage(pagerState, index)
        // The animation suspends, so it runs in a new coroutine on the supplied scope and the
        // click returns at once.
        coroutineScope.launch(block = animateScrollToPage)
    }
}
