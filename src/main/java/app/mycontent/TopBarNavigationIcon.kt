package app.mycontent

import androidx.compose.material.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import kotlinx.coroutines.flow.update
import app.ui.components.BackButton

/**
 * The edit sheet's navigation: while editing, a close button that ends editing; otherwise back.
 */
@Composable
fun TopBarNavigationIcon(onDismiss: () -> Unit, state: State<MyContentState>, viewModel: MyContentViewModel) {
    if (state.value.isInEditMode) {
        IconButton(onClick = { viewModel.stateFlow.update { it.copy(isInEditMode = false) } }) {
            MyContentIcons.closeIcon()
        }
    } else {
        BackButton(onClick = onDismiss)
    }
}
