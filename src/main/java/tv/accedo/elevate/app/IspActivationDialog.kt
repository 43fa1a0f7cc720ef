package tv.accedo.elevate.app

import androidx.compose.runtime.Composable
import dialogs.ConfirmationDialog
import tv.app1001.android.R

/**
 * Asks to activate the partner account (OSN, or else TOD) whose content was chosen: confirm
 * activates it, dismiss closes the question.
 */
@Composable
internal fun IspActivationDialog(activity: ElevateActivity, isOsn: Boolean) {
    ConfirmationDialog(
        message = if (isOsn) R.string.watchOnOsnPlus else R.string.watchOnTod,
        onDismiss = if (isOsn) DismissIspDialogAction(activity.viewModel) else TodCancelClickAction(activity),
        onConfirm = if (isOsn) ActivateOsnClickedAction(activity.viewModel) else ActivateTodClickedAction(activity.viewModel),
    )
}
