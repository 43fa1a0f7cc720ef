package app.viewmodel

import tv.accedo.elevate.app.ElevateViewModel
import app.usecase.AccountUseCase

/**
 * The disabled flag goes unchanged to the connectivity checker.
 */
suspend fun ElevateViewModel.disableChromecastDialog(disabled: Boolean) {
    (castDialogUseCase as AccountUseCase).accountRepository.connectivityChecker.setIsCastDialogStatusEdit(disabled)
}
