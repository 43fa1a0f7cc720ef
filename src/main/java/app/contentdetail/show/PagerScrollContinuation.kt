/*
 * Suspends while the pager animates to page index 1, resuming once the scroll ends.
 */
package app.contentdetail.show

import com.google.accompanist.pager.PagerState

internal suspend fun PagerState.scrollToFirstPage() {
    animateScrollToPage(1)
}
