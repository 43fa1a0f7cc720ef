/*
 * Draws nothing while visible is false. Otherwise shows an AlertDialog whose confirm button calls
 * onConfirm and whose dismiss button calls onKeep, while a dismiss request from outside the
 * buttons calls onDismiss.
 */
package app.dialog

import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import tv.app1001.android.R

/** Asks whether to cancel the subscription in the store or keep it. */
@Composable
fun CancelPopup(
    visible: Boolean,
    onConfirm: () -> Unit,
    onDismiss: () -> Unit,
    onKeep: () -> Unit,
) {
    // Returning early takes the dialog out of composition, so the caller shows or hides it only
    // through visible.
    if (!visible) return
    AlertDialog(
        onDismissRequest = onDismiss,
        text = { Text(stringResource(R.string.cancelSubscription)) },
        confirmButton = { TextButton(onClick = onConfirm) { Text(stringResource(R.string.cancelSubscription)) } },
        dismissButton = { TextButton(onClick = onKeep) { Text(stringResource(R.string.keepSubscription)) } },
    )
}
