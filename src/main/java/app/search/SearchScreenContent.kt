/*
 * Shows a centered, full-width, padded row with one OK button. Pressing it resets the search view
 * model and makes the search UI visible again through the shared flag.
 */
package app.search

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Button
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import tv.accedo.elevate.feature.search.SearchViewModel

@Composable
fun SearchScreenContent(viewModel: SearchViewModel, isSearchVisible: MutableState<Boolean>) {
    Row(
        modifier = Modifier.fillMaxWidth().padding(16.dp),
        horizontalArrangement = Arrangement.Center
    ) {
        // A new callback object is created on every recomposition.
        Button(
            onClick = ClearSearchStateAction(viewModel, isSearchVisible),
            content = SearchComposables.OkButtonContent
        )
    }
}
