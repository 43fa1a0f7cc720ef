/*
 * Shows an alert that a cast device is connected, with a "don't show again" checkbox and an OK
 * button. The checkbox state is local to this dialog, and every change is also reported to the
 * caller straight away.
 */
package app.ui.dialogs

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.material.AlertDialog
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.material3.Checkbox
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.res.stringResource
import tv.app1001.android.R

/**
 * Tells that a cast device is connected, with the choice not to be told again.
 */
@Composable
fun CastDialog(show: Boolean, onDismiss: () -> Unit, onDontShowAgainChanged: (Boolean) -> Unit) {
    // Returning before remember drops the checkbox state while the dialog is hidden, so each time
    // it is shown again the box starts unchecked.
    if (!show) return
    var dontShowAgain by remember { mutableStateOf(false) }
    AlertDialog(
        onDismissRequest = onDismiss,
        text = {
            Column {
                Text(stringResource(R.string.castConnected))
                Row(verticalAlignment = Alignment.CenterVertically) {
                    // Each toggle is reported at once rather than on closing. Checking and then
                    // unchecking sends true and then false.
                    Checkbox(checked = dontShowAgain, onCheckedChange = {
                        dontShowAgain = it
                        onDontShowAgainChanged(it)
                    })
                    Text(stringResource(R.string.dontShowAgain))
                }
            }
        },
        confirmButton = { TextButton(onClick = onDismiss) { Text(stringResource(R.string.ok)) } },
    )
}
