package app.viewmodel

import tv.accedo.elevate.app.ElevateViewModel

/**
 * The disabled flag goes unchanged to the cast preferences.
 */
suspend fun ElevateViewModel.disableChromecastDialog(disabled: Boolean) {
    castPreferences.setCastDialogDisabled(disabled)
}
