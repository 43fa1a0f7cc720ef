/*
 * Handles a tab click: clicking the tab already shown calls onSelected, while any other tab
 * animates the pager to its page in the given scope.
 */
package cyneren

import com.google.accompanist.pager.PagerState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal class TabSelectAction(
  private val index: Int,
  private val pagerState: PagerState,
  private val onSelected: () -> Unit,
  private val scope: CoroutineScope
) : () -> Unit {
  override fun invoke() {
    if (index == pagerState.currentPage) onSelected()
    else scope.launch { pagerState.animateScrollToPage(index) }
  }
}
