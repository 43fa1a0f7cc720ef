package tv.accedo.elevate.app

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import app.error.showErrorDialog
import tv.app1001.android.R

/**
 * The page shown when activating the account of the internet provider failed; its button
 * dismisses it.
 */
@Composable
internal fun IspDialog(dismissIspDialogCallback: () -> Unit) {
    showErrorDialog(
        title = stringResource(R.string.genericErrorTitle),
        description = stringResource(R.string.genericErrorDescription),
        buttonLabel = stringResource(R.string.close),
        buttonAction = dismissIspDialogCallback,
    )
}
