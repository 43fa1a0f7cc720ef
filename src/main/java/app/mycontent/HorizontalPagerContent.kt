/*
 * Draws a row of tab titles above a pager with one page per module, and MyContentPage fills each
 * page. A tab tap scrolls through PagerScrollCallback. PagerScrollStateObserver and
 * PagerScrollToCurrentPage share the isScrollInProgress flag. The bold title follows the pager's
 * current page.
 */
package app.mycontent

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import app.theme.PaletteLocal
import com.google.accompanist.pager.ExperimentalPagerApi
import com.google.accompanist.pager.HorizontalPager
import com.google.accompanist.pager.rememberPagerState
import tv.accedo.elevate.domain.model.Asset
import tv.accedo.elevate.domain.model.subscription.PackageType

/**
 * The tabs of the my-content page over a pager of their modules: a tab's title scrolls the pager
 * to it, and the pager keeps its page when the modules change.
 */
@OptIn(ExperimentalPagerApi::class)
@Composable
fun HorizontalPagerContent(
    state: MyContentState,
    modules: List<MyContentModuleState>,
    onAssetClick: (Asset) -> Unit,
    onRemoveClick: (Asset) -> Unit,
    onRetry: () -> Unit,
    packageType: PackageType,
) {
    // Remembered, so the current page survives recomposition.
    val pagerState = rememberPagerState()
    val scope = rememberCoroutineScope()
    // Remembered so both effects below read and write the same flag across recompositions.
    val isScrollInProgress = remember { mutableStateOf(false) }
    // Keyed on pagerState, so the callback is rebuilt only when a different pager state is
    // supplied.
    val onTabClick = remember(pagerState) { PagerScrollCallback(scope, pagerState) }
    // Keyed on the scrolling flag, so the block restarts each time a scroll starts or ends.
    LaunchedEffect(pagerState.isScrollInProgress, block = PagerScrollStateObserver(pagerState, isScrollInProgress))
    // Keyed on modules, so an unequal new list restarts the block.
    LaunchedEffect(modules, block = PagerScrollToCurrentPage(modules, pagerState, isScrollInProgress))
    Column {
        Row {
            // Tab indexes match pager pages because both are taken from the same modules list, in
            // order.
            modules.forEachIndexed { index, module ->
                Text(
                    text = contentModuleTitleProvider(index, module),
                    modifier = Modifier.clickable { onTabClick(index, module) }.padding(16.dp),
                    color = PaletteLocal.current.colorOnBackgroundColor(),
                    fontWeight = if (pagerState.currentPage == index) FontWeight.Bold else FontWeight.Normal,
                )
            }
        }
        // The page count equals modules.size, so an empty list gives a pager with no pages.
        HorizontalPager(count = modules.size, state = pagerState) { page ->
            MyContentPage(modules, page, onAssetClick, onRemoveClick, state, packageType, onRetry)
        }
    }
}
