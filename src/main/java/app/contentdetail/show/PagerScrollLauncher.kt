/*
 * Adapts the pager scroll into a plain no-argument callback for click handlers.
 */
package app.contentdetail.show

import com.google.accompanist.pager.PagerState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal class PagerScrollLauncher(private val scope: CoroutineScope, private val pagerState: PagerState) : () -> Unit {
    override fun invoke() {
        // Each call launches a new coroutine and returns at once; the animation runs within that
        // scope.
        scope.launch {
            pagerState.scrollToFirstPage()
        }
    }

}
