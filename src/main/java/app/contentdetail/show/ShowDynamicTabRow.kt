/*
 * Draws the tab strip above a show's detail pager. The Episodes tab is always shown, and More Like
 * This is added only when recommendations are enabled and a recommendation container holds at
 * least one item. Selection and highlighting for each tab come from the pager's current page.
 * Tapping a tab animates the pager to that page in a coroutine bound to this composition.
 */
package app.contentdetail.show

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Tab
import androidx.compose.material.TabRow
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.theme.ThemeLocals
import com.google.accompanist.pager.PagerState
import kotlinx.coroutines.launch
import tv.accedo.elevate.domain.model.cms.Container
import tv.app1001.android.R

/**
 * Tab positions are hard-coded as page 0 for episodes and page 1 for recommendations, so the
 * pager's page order must match them.
 */
@Composable
fun ShowDynamicTabRow(
    pagerState: PagerState,
    showRecommendations: Boolean,
    recommendationsContainers: List<Container>,
    modifier: Modifier = Modifier,
) {
    // With zero pages there is no current page to select, so nothing is drawn at all.
    if (pagerState.pageCount == 0) return

    // The scope is remembered across recompositions and is cancelled when this composable leaves,
    // which stops any scroll animation still running.
    val coroutineScope = rememberCoroutineScope()

    // The selected tab gets palette colors; unselected tabs fall back to the fixed colors given
    // here and below.
    TabRow(
        selectedTabIndex = pagerState.currentPage,
        modifier = modifier,
        backgroundColor = Color(0xFF15162D),
        contentColor = Color(0xFF15162D)
    ) {
        // Tab for Episodes
        Tab(
            selected = pagerState.currentPage == 0,
            onClick = {
                coroutineScope.launch {
                    // animateScrollToPage suspends until the animation ends, so it has to run
                    // inside the launched coroutine rather than directly in the click handler.
                    pagerState.animateScrollToPage(0) // Scroll to Episodes page
                }
            },
            modifier = Modifier
                .padding(4.dp)
                .height(56.dp)
                .background(
                    if (pagerState.currentPage == 0) ThemeLocals.PaletteLocal.current.backgroundColor() else Color(0xFF15162D),
                    shape = RoundedCornerShape(12.dp)
                ),
            text = {
                Text(
                    text = stringResource(R.string.episodes),
                    color = if (pagerState.currentPage == 0) ThemeLocals.PaletteLocal.current.accentColor() else Color(
                        0xFFA3A4AC
                    ),
                    style = MaterialTheme.typography.body1
                )
            }
        )

        // Tab for More Like This
        if (showRecommendations && recommendationsContainers.any { it.items.isNotEmpty() }) {
            // Shown only when recommendations are enabled and some container has at least one
            // item, the same rule that lets the pager swipe to page 1, so the selected page always
            // has its tab.
            Tab(
                selected = pagerState.currentPage == 1,
                onClick = {
                    coroutineScope.launch {
                        // This works the same way as the Episodes tab, but it scrolls to page 1.
                        pagerState.animateScrollToPage(1) // Scroll to More Like This page
                    }
                },
                modifier = Modifier
                    .padding(4.dp)
                    .height(56.dp)
                    .background(
                        if (pagerState.currentPage == 1) ThemeLocals.PaletteLocal.current.backgroundColor() else Color.Transparent,
                        shape = RoundedCornerShape(12.dp)
                    ),
                text = {
                    MoreLikeThisHeader(pagerState)()
                }
            )
        }
    }
}
