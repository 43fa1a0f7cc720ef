package search

import androidx.navigation.NavGraphBuilder
import androidx.navigation.compose.composable
import app.search.SearchScreen
import tv.accedo.elevate.domain.model.Asset

/**
 * Registers the search screen as "search_destination", the start of the search graph.
 */
fun NavGraphBuilder.searchScreen(onBack: () -> Unit, onItemClick: (Asset) -> Unit) {
    composable("search_destination") {
        SearchScreen(onItemClick = onItemClick, onNavUp = onBack)
    }
}
