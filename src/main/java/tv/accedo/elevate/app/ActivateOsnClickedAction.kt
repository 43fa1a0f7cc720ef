/*
 * Wraps the view model's OSN activation click as a no-argument function.
 */
package tv.accedo.elevate.app

internal class ActivateOsnClickedAction(
    private val viewModel: ElevateViewModel
) : () -> Unit {
    override operator fun invoke() {
        viewModel.activateOsnClicked()
    }
}
