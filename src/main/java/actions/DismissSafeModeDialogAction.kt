package actions

import tv.accedo.elevate.app.ElevateViewModel

/**
 * Hides the safe-mode dialog by delegating to the view model.
 */
class DismissSafeModeDialogAction(private val model: ElevateViewModel) : () -> Unit {
    override fun invoke() {
        model.onDismissSafeModeDialog()
    }
}
