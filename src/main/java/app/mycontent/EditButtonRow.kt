/*
 * Draws the edit icon button in the sheet's action area; pressing it switches the shared view
 * model state into edit mode.
 */
package app.mycontent

import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.material.IconButton
import app.ui.components.Icon
import app.mycontent.MyContentIcons.editIcon

@Composable
fun EditButtonRow(
    state: State<MyContentState>,
    viewModel: MyContentViewModel,
) {
    // The edit button is only offered while the list is not being edited
    if (!state.value.isInEditMode) {
        // A new EditModeEnabler is built on each recomposition. Once edit mode is on, this branch
        // is skipped and the button disappears.
        IconButton(
            onClick = EditModeEnabler(viewModel),
            content = {
                Icon(iconId = editIcon)
            },
            modifier = Modifier.padding(start = 16.dp, end = 16.dp)
        )
    }
}
