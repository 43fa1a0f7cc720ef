/*
 * Shows a horizontally scrolling row of filter chips, one per item, spaced by the theme's small
 * spacing. The caller supplies each label and reacts to taps. Selection lives with the caller:
 * this component only compares each index with selectedIndex.
 */
package app.ui.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.material3.FilterChip
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.theme.Dimensions

/**
 * A row of selectable tabs, one per item, labelled by the caller; the tab at selectedIndex shows
 * as selected.
 */
@Composable
fun <T> ModuleTabs(
    items: List<T>,
    label: @Composable (Int, T) -> String,
    selectedIndex: Int,
    onSelect: (Int, T) -> Unit,
) {
    LazyRow(
        modifier = Modifier.padding(horizontal = Dimensions.smallSpacing.dp),
        horizontalArrangement = Arrangement.spacedBy(Dimensions.smallSpacing.dp),
    ) {
        // A selectedIndex outside the list, such as -1, leaves every chip unselected. onSelect
        // receives both the index and the item, so the caller can update selectedIndex.
        itemsIndexed(items) { index, item ->
            FilterChip(
                selected = index == selectedIndex,
                onClick = { onSelect(index, item) },
                label = { Text(label(index, item)) },
            )
        }
    }
}
