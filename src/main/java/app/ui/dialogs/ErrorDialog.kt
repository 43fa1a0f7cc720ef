/*
 * Shows a string resource as an alert message with an OK button. A tap outside or the back action
 * calls onDismiss, while OK calls onConfirm.
 */
package app.ui.dialogs

import androidx.annotation.StringRes
import androidx.compose.material.AlertDialog
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import tv.app1001.android.R

/**
 * A message with an OK button, over the current screen.
 */
@Composable
fun ErrorDialog(@StringRes message: Int, onDismiss: () -> Unit, onConfirm: () -> Unit) {
    // The dialog shows whenever it is composed, so the caller must stop composing it from within
    // those callbacks.
    AlertDialog(
        onDismissRequest = onDismiss,
        text = { Text(stringResource(message)) },
        confirmButton = { TextButton(onClick = onConfirm) { Text(stringResource(R.string.ok)) } },
    )
}
