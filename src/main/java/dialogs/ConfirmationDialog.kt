/*
 * Wraps a Material 3 AlertDialog around string resources, so callers pass resource ids rather than
 * text. It holds no state: the caller shows it by composing it and hides it from onDismiss or
 * onConfirm.
 */
package dialogs

import androidx.annotation.StringRes
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import tv.app1001.android.R

/**
 * A question or notice with a confirm button and, unless singleButton, a dismiss button.
 */
@Composable
fun ConfirmationDialog(
    @StringRes message: Int,
    @StringRes dismissText: Int = R.string.cancel,
    @StringRes confirmText: Int = R.string.ok,
    singleButton: Boolean = false,
    onDismiss: () -> Unit,
    onConfirm: () -> Unit,
) {
    // With singleButton set, dismissButton is null and only the confirm button shows, but tapping
    // outside still calls onDismiss.
    AlertDialog(
        onDismissRequest = onDismiss,
        text = { Text(stringResource(message)) },
        confirmButton = { TextButton(onClick = onConfirm) { Text(stringResource(confirmText)) } },
        dismissButton = if (singleButton) null else {
            { TextButton(onClick = onDismiss) { Text(stringResource(dismissText)) } }
        },
    )
}
