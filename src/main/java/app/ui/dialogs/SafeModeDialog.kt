/*
 * Shows a Material 3 alert dialog and passes taps on its buttons to the caller's three callbacks.
 * The dialog keeps no state of its own, so it stays on screen until the caller recomposes it with
 * show set to false.
 */
package app.ui.dialogs

import androidx.compose.foundation.layout.Row
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import tv.app1001.android.R

/**
 * Offers to turn family (safe) mode on or off while show is true; dismissing closes it unchanged.
 */
@Composable
fun SafeModeDialog(
    show: Boolean,
    onDismiss: () -> Unit,
    onEnable: () -> Unit,
    onDisable: () -> Unit,
) {
    // Returning early keeps the dialog out of composition altogether, so hiding it only takes a
    // recomposition with false.
    if (!show) return
    AlertDialog(
        onDismissRequest = onDismiss,
        title = { Text(stringResource(R.string.familyModeFeatureName)) },
        text = { Text(stringResource(R.string.familyModeDescription)) },
        confirmButton = { TextButton(onClick = onEnable) { Text(stringResource(R.string.turnOn)) } },
        dismissButton = {
            Row {
                // Turn off and Cancel share one row in the dismiss slot; only Cancel runs the same
                // callback as a tap outside.
                TextButton(onClick = onDisable) { Text(stringResource(R.string.turnOff)) }
                TextButton(onClick = onDismiss) { Text(stringResource(R.string.cancel)) }
            }
        },
    )
}
