/*
 * Shows the channel guide: a scrollable tab row of channels over a horizontal pager with one page
 * per channel, fed by ProgramListViewModel's state. The pager's current page drives selection. A
 * LaunchedEffect turns each page change into onChannelSelected, and the view model then replaces
 * state.programs. Every page renders that list.
 */
package cyneren

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material3.ScrollableTabRow
import androidx.compose.material3.Tab
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.google.accompanist.pager.ExperimentalPagerApi
import com.google.accompanist.pager.HorizontalPager
import com.google.accompanist.pager.rememberPagerState
import java.text.SimpleDateFormat
import java.util.Locale
import tv.accedo.elevate.domain.model.Asset
import tv.accedo.elevate.domain.model.Media
import tv.accedo.elevate.domain.model.cms.Page
import tv.accedo.elevate.domain.model.createMedia
import tv.accedo.elevate.feature.cyneren.ProgramListViewModel

/**
 * The guide: a tab per channel over a pager; the page shown lists the selected channel's programmes.
 */
@OptIn(ExperimentalPagerApi::class)
@Composable
fun ProgramGuide(
    page: Page,
    onAssetClick: (Asset) -> Unit,
    onMediaClick: (Media) -> Unit,
) {
    // hiltViewModel scopes the view model to the current ViewModelStoreOwner, so the loaded
    // channels survive recomposition for as long as that owner lives.
    val viewModel: ProgramListViewModel = hiltViewModel()
    // The state is collected only while the lifecycle is at least STARTED. Each emission
    // recomposes the tabs and the pager.
    val state by viewModel.channels.collectAsStateWithLifecycle()
    val pagerState = rememberPagerState()
    // This scope is handed to each tab's action and is cancelled when the guide leaves
    // composition.
    val scope = rememberCoroutineScope()
    // Swiping the pager selects that page's channel, which loads its programmes.
    LaunchedEffect(pagerState, state.channels) {
        // snapshotFlow emits the current page at once and again on every change. Because the
        // effect is keyed on the channel list, a new list restarts it and reselects the current
        // page's channel. The indices check ignores pages while the list is empty.
        snapshotFlow { pagerState.currentPage }.collect { index ->
            if (index in state.channels.indices) viewModel.onChannelSelected(index)
        }
    }
    Column(Modifier.fillMaxSize()) {
        if (state.channels.isNotEmpty()) {
            // The page is clamped into the channel indices so the selected tab is always valid;
            // for example, page 5 with 3 channels marks tab 2. The row is skipped when there are
            // no channels, since coerceIn on the empty range 0..-1 throws.
            ScrollableTabRow(selectedTabIndex = pagerState.currentPage.coerceIn(state.channels.indices)) {
                state.channels.forEachIndexed { index, channel ->
                    // A second tap on the shown channel opens the channel's page.
                    Tab(
                        selected = index == pagerState.currentPage,
                        onClick = TabSelectAction(index, pagerState, { onAssetClick(channel) }, scope),
                        text = { Text(channel.title) },
                        icon = { ChannelLogoContent(channel) }
                    )
                }
            }
        }
        // The pager has one page per channel, so with no channels it has no pages.
        HorizontalPager(count = state.channels.size, state = pagerState) {
            // Each page draws the one shared list, state.programs, whatever its own index is.
            val programs = state.programs
            // Times print on a 24-hour clock with no leading zero on the hour, e.g. 9:05 or 21:30.
            // They use the default time zone, and Locale.ROOT keeps the digits unlocalised.
            val format = SimpleDateFormat("H:mm", Locale.ROOT)
            LazyColumn(Modifier.fillMaxSize()) {
                // Row keys come from IndexedProgramKeyMapper over programs and ProgramKeyBuilder.
                // LazyColumn requires the keys to be unique within the list.
                items(programs.size, key = IndexedProgramKeyMapper(programs, ProgramKeyBuilder)) { index ->
                    val program = ProgramAtIndex(programs)(index)
                    // A live programme plays at once; any other opens its details.
                    Text(
                        text = format.format(program.startTime) + " - " + format.format(program.endTime) +
                            "  " + program.title,
                        modifier = Modifier
                            .fillMaxWidth()
                            .clickable {
                                // isLive is evaluated on each click, not during composition.
                                if (program.isLive()) onMediaClick(createMedia(program)) else onAssetClick(program)
                            }
                            .padding(16.dp)
                    )
                }
            }
        }
    }
}
