/*
 * Draws the search bar as a back button followed by a full-width text field. The field shows the
 * current query from the screen state, and each edit goes to a SubmitQueryReference that updates
 * the view model's search state.
 */
package app.search

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.unit.dp
import app.ui.components.BackButton
import app.ui.components.SearchTextField
import app.ui.support.StringResources
import tv.accedo.elevate.feature.search.SearchViewModel
import tv.app1001.android.R

@Composable
fun SearchBarContent(
    onBack: () -> Unit,
    viewModel: SearchViewModel,
    focusRequester: FocusRequester,
    searchScreenState: State<SearchScreenViewState>
) {
    BackButton(onClick = onBack)
    // Only the text field gets this modifier, and its end padding keeps it clear of the trailing
    // edge.
    val modifier = Modifier
        .fillMaxWidth()
        .padding(end = 8.dp)
    
    val state = searchScreenState.value
    
    SearchTextField(
        query = state.query,
        onQueryChange = SubmitQueryReference(viewModel),
        focusRequester = focusRequester,
        placeholder = StringResources.get(R.string.search),
        modifier = modifier
    )
}
