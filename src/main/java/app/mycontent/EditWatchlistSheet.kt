/*
 * Shows the watchlist modal sheet with a navigation icon, a title and the edit button, all driven
 * by the same MyContentState and view model.
 */
package app.mycontent

import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import app.ui.components.ModalSheet
import app.ui.support.StringResources
import app.ui.support.topBarPadding
import tv.app1001.android.R

@Composable
fun EditWatchlistSheet(onDismiss: () -> Unit, state: State<MyContentState>, viewModel: MyContentViewModel) {
    ModalSheet(
        modifier = Modifier.topBarPadding(),
        navigationIcon = {
            TopBarNavigationIcon(onDismiss, state, viewModel)
        },
        title = if (state.value.isInEditMode) {
            StringResources.get(R.string.edit_watchlist_title)
        } else {
            state.value.page.title
        },
        actions = {
            EditButtonRow(state, viewModel)
        }
    )
}
