package app.ui.dialogs

import androidx.compose.material.AlertDialog
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import tv.accedo.elevate.domain.model.subscription.PackageType
import tv.app1001.android.R

/**
 * The internet provider's offer: a user eligible for the premium package is asked to claim it,
 * any other to open the provider's page; later asks again, dismiss closes it.
 */
@Composable
fun SuperCellDialog(
    show: Boolean,
    onDismiss: () -> Unit,
    onCancel: () -> Unit,
    onConfirm: () -> Unit,
    isEligibleSuperCellPremium: Boolean,
    packageType: PackageType?,
) {
    if (!show) return
    AlertDialog(
        onDismissRequest = onDismiss,
        text = {
            Text(
                if (isEligibleSuperCellPremium) stringResource(R.string.ispOfferPremium, (packageType ?: PackageType.Free).name)
                else stringResource(R.string.ispOfferProvider),
            )
        },
        confirmButton = {
            TextButton(onClick = onConfirm) {
                Text(stringResource(if (isEligibleSuperCellPremium) R.string.claim else R.string.ok))
            }
            TextButton(onClick = onCancel) { Text(stringResource(R.string.remindMeLater)) }
        },
    )
}
