/*
 * Wraps the view model's TOD activation click as a no-argument function.
 */
package tv.accedo.elevate.app

internal class ActivateTodClickedAction(
    private val viewModel: ElevateViewModel
) : () -> Unit {
    override operator fun invoke() {
        viewModel.activateTodClicked()
    }
}
