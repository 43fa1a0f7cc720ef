package app.ui.components

import androidx.compose.material.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties

/**
 * Shows a dialog that can't be dismissed by pressing back or clicking outside of it.
 */
@Composable
fun Placeholder() {
    // Nothing can dismiss the dialog, so it stays up until the caller removes Placeholder from
    // composition.
    Dialog(
        onDismissRequest = NoOpAction,
        properties = DialogProperties(dismissOnBackPress = false, dismissOnClickOutside = false),
    ) {
        CircularProgressIndicator()
    }
}

/**
 * One shared instance keeps the dismiss callback identical across recompositions.
 */
private object NoOpAction : () -> Unit {
    override fun invoke() {}
}
