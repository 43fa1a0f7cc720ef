package app.ui.dialogs

import androidx.compose.material.AlertDialog
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource

/**
 * A message dialog with a title, a description and an OK button; OK and dismissing both run
 * [action].
 */
@Composable
fun ShowDetailsContent(titleRes: Int, descriptionRes: Int, action: () -> Unit) {
    AlertDialog(
        onDismissRequest = action,
        confirmButton = { TextButton(onClick = action) { Text(stringResource(android.R.string.ok)) } },
        title = { Text(stringResource(titleRes)) },
        text = { Text(stringResource(descriptionRes)) },
    )
}
