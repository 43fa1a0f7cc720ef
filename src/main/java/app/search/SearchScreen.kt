/*
 * Builds the search screen from a view model's state flows. SearchScreen collects the movie,
 * series and show result states, the suggestion state and the subscription type. While the query
 * is below the search threshold, it shows the page's rails. Otherwise it passes the three result
 * states to SearchResultPagedModuleView, which merges them into one grid, offers tabs that narrow
 * the grid to one module and shows a message when nothing was found. An error state opens a
 * dialog. Without an error, a non-null fullAsset is opened, and in either case the effect then
 * calls resetState.
 */
package app.search

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.material.AlertDialog
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import com.google.accompanist.pager.ExperimentalPagerApi
import com.google.accompanist.pager.rememberPagerState
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.combine
import tv.accedo.elevate.domain.model.Asset
import tv.accedo.elevate.domain.model.cms.Container
import tv.accedo.elevate.domain.model.subscription.PackageType
import tv.accedo.elevate.feature.search.SearchViewModel
import tv.app1001.android.R
import analytics.Tracker
import app.grid.ModuleGrid
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import searchresults.SearchSectionState as ModuleViewState
import app.ui.components.ContainerRow
import app.theme.ThemeLocals
import app.ui.components.AppTopBar
import app.ui.components.ModuleTabs
import app.ui.components.AppScaffold

/**
 * Receives the three result states as plain values, so each new state from the caller recomposes
 * this view and restarts the effects keyed on them. The index order movies 0, series 1, shows 2 is
 * shared by pagerItems, the tabs and the page-selection effect.
 */
@OptIn(ExperimentalPagerApi::class)
@Composable
fun SearchResultPagedModuleView(
    modifier: Modifier,
    query: String,
    movieResultViewState: ModuleViewState,
    showResultViewState: ModuleViewState,
    seriesResultViewState: ModuleViewState,
    onNextPage: () -> Unit,
    onItemClick: (Asset) -> Unit,
    userSubscriptionType: PackageType
) {
    // Its scroll progress sets isUserScroll, and the effect at the bottom scrolls it to the first
    // module that has results.
    val pagerState = rememberPagerState()
    // Only ever set to true in this code, so once a scroll has been seen, automatic page selection
    // stops for as long as this composable stays in composition.
    var isUserScroll by remember { mutableStateOf(false) }
    Column(modifier = modifier) {
        // Recomputed only when one of the three states changes, always in the order movies,
        // series, shows.
        val containerItems by remember(
            key1 = movieResultViewState,
            key2 = seriesResultViewState,
            key3 = showResultViewState
        ) {
            mutableStateOf(
                movieResultViewState.items + seriesResultViewState.items + showResultViewState.items
            )
        }

        // -1 means no module is selected and all results are shown
        var selectedIndex by remember { mutableStateOf(-1) }
        // Rebuilt with the same keys as containerItems, so selectedIndex always indexes the
        // current three states.
        val pagerItems = remember(
            key1 = movieResultViewState,
            key2 = seriesResultViewState,
            key3 = showResultViewState
        ) {
            mutableStateListOf<ModuleViewState>().apply {
                addAll(
                    listOf(
                        movieResultViewState,
                        seriesResultViewState,
                        showResultViewState
                    )
                )
            }
        }

        // Starts with the merged list from the first composition. After that, only the effect
        // below replaces it, so the grid shows all results until a tab narrows it.
        var containerItemsBasedOnChip by remember { mutableStateOf(containerItems) }
        // True once none of the three modules is loading, whether or not any of them has items.
        val noResult =
            !movieResultViewState.isLoading && !seriesResultViewState.isLoading && !showResultViewState.isLoading

        // Restarts when any state or the selected tab changes. For example, selectedIndex 1 shows
        // only series items, and -1 restores the merged list.
        LaunchedEffect(movieResultViewState, seriesResultViewState, showResultViewState, selectedIndex) {
            containerItemsBasedOnChip =
                if (selectedIndex == -1) {
                    movieResultViewState.items + seriesResultViewState.items + showResultViewState.items
                } else {
                    pagerItems[selectedIndex].items
                }
        }

        // Tabs appear only after all loading has finished and at least one module returned items.
        if (noResult && containerItems.isNotEmpty()) {
            // Always three tabs, labelled from each state's title resource. Tapping the selected
            // tab again clears the filter: with 2 selected, tapping 2 gives -1, while tapping 0
            // gives 0.
            ModuleTabs(
                items = List(3) { it },
                label = { index, _ -> stringResource(pagerItems[index].titleResVal) },
                selectedIndex = selectedIndex,
                onSelect = { index, _ ->
                    selectedIndex = if (selectedIndex == index) -1 else index
                }
            )
        }

        Box(modifier = Modifier.fillMaxSize()) {
            // Shown only when loading is done and all three lists are empty. The query is
            // formatted into the message.
            if (noResult && containerItems.isEmpty()) {
                Text(
                    text = stringResource(R.string.noResultsFound, query),
                    modifier = Modifier.align(Alignment.Center),
                    color = ThemeLocals.current.accentColor(),
                    fontSize = 16.sp,
                    style = MaterialTheme.typography.body1
                )
            } else {
                // While any module is still loading, or when the selected tab's module is empty,
                // the grid gets an empty title.
                val title = if (noResult && containerItemsBasedOnChip.isNotEmpty()) {
                    stringResource(R.string.searchResultsTitle)
                } else {
                    ""
                }
                // Every grid uses a portrait grid template. A click is passed to the caller first
                // and then recorded as a search item click event, and scrolling further asks the
                // caller for the next page.
                ModuleGrid(
                    title = title,
                    items = containerItemsBasedOnChip,
                    template = Container.Template.Grid(Container.ItemType.Portrait),
                    onItemClick = {
                        onItemClick(it)
                        Tracker.get().track(SearchItemClickTracker(it))
                    },
                    onNextPage = onNextPage,
                    userSubscriptionType = userSubscriptionType
                )
            }
        }

        // Latches the first scroll that the pager reports. Later changes to isScrollInProgress
        // never clear the flag.
        LaunchedEffect(pagerState.isScrollInProgress) {
            if (pagerState.isScrollInProgress) {
                isUserScroll = true
            }
        }

        // Until the user scrolls, keep the pager on the first module that has results
        LaunchedEffect(
            isUserScroll, movieResultViewState, seriesResultViewState, showResultViewState
        ) {
            // Restarts whenever a state or the latch changes, and picks the first non-empty module
            // in the order movies, series, shows. When all three are empty it picks page 0, so one
            // movie result gives page 0 and only show results give page 2.
            combine(
                snapshotFlow { movieResultViewState },
                snapshotFlow { seriesResultViewState },
                snapshotFlow { showResultViewState }
            ) { movieViewState, seriesViewState, showViewState ->
                if (!isUserScroll) {
                    val targetPage = when {
                        movieViewState.items.isNotEmpty() -> 0
                        seriesViewState.items.isNotEmpty() -> 1
                        showViewState.items.isNotEmpty() -> 2
                        else -> 0
                    }
                    pagerState.scrollToPage(targetPage)
                }
            }.collect()
        }
    }
}

/**
 * Owns the screen-level state and routes each view model flow either to the top bar or to the
 * content. Result clicks go through AssetClickHandler, and the onItemClick parameter is used for
 * the rails and for the fullAsset effect.
 */
@Composable
internal fun SearchScreen(
    model: SearchViewModel = hiltViewModel(),
    onItemClick: (Asset) -> Unit,
    onNavUp: () -> Unit
) {
    val movieResultViewState by model.moviesFlow.collectAsState()
    val seriesResultViewState by model.seriesFlow.collectAsState()
    val showResultViewState by model.showsFlow.collectAsState()
    // Kept as a State object because SearchBarContent takes the State itself. searchData delegates
    // to the same value for reading in the content.
    val searchState = model.suggestionsFlow.collectAsState()
    val searchData by searchState
    val userSubscriptionType by model.userSubscriptionType.collectAsState()
    val focusRequester = remember { FocusRequester() }
    // Starts as true and is only set to false in this code. After the dialog is dismissed once,
    // later errors show no dialog while this screen stays composed.
    var showErrorDialog by remember { mutableStateOf(true) }

    AppScaffold(
        modifier = Modifier.statusBarsPadding(),
        topBar = {
            AppTopBar(
                backgroundColor = ThemeLocals.current.backgroundColor(),
                content = {
                    SearchBarContent(
                        viewModel = model,
                        focusRequester = focusRequester,
                        searchScreenState = searchState,
                        onBack = onNavUp
                    )
                }
            )
        },
        content = { padding ->
            val searchScreenViewState = searchData

            if (searchScreenViewState.isQueryBelowThreshold) {
                // The page's rails, shown until the query is long enough to search.
                LazyColumn(modifier = Modifier.padding(padding)) {
                    // Each container becomes a three-column row of items with a 2:3 aspect ratio
                    // and the container title as its header.
                    items(searchScreenViewState.page.containerList) { container ->
                        ContainerRow(
                            isLoading = false, items = container.items, headerLayout = { Text(container.title) },
                            numOfCols = 3, aspectRatio = 2f / 3f, onItemClick = onItemClick,
                            userSubscriptionType = userSubscriptionType
                        )
                    }
                }
            } else {
                // The paging callback passes the states captured at this composition in the order
                // movie, show, series, which differs from the parameter order of the view.
                SearchResultPagedModuleView(
                    modifier = Modifier.fillMaxSize().padding(padding),
                    query = searchScreenViewState.query.text,
                    movieResultViewState = movieResultViewState,
                    showResultViewState = showResultViewState,
                    seriesResultViewState = seriesResultViewState,
                    onNextPage = {
                        model.loadNextPage(movieResultViewState, showResultViewState, seriesResultViewState)
                    },
                    onItemClick = AssetClickHandler(model),
                    userSubscriptionType = userSubscriptionType
                )
            }

            if (searchScreenViewState.isError) {
                if (showErrorDialog) {
                    // Dismissing the dialog and pressing OK do the same thing: they hide the
                    // dialog and reset the view model state.
                    AlertDialog(
                        onDismissRequest = {
                            showErrorDialog = false
                            model.resetState()
                        },
                        confirmButton = {
                            TextButton(
                                onClick = {
                                    showErrorDialog = false
                                    model.resetState()
                                }
                            ) {
                                // Uses the platform's own OK label rather than an app string.
                                Text(text = stringResource(android.R.string.ok))
                            }
                        },
                        modifier = Modifier.padding(16.dp),
                        title = SearchComposables.ContentUnavailableContent
                    )
                }
            } else {
                // Runs as an effect when the asset to open changes, not during composition.
                // resetState is called even when fullAsset is null.
                LaunchedEffect(searchScreenViewState.fullAsset) {
                    searchScreenViewState.fullAsset?.let {
                        onItemClick(it)
                    }
                    model.resetState()
                }
            }
        }
    )
}
