/*
 * Wraps the view model's ISP dialog dismissal as a no-argument function.
 */
package tv.accedo.elevate.app

internal class DismissIspDialogAction(
    private val viewModel: ElevateViewModel
) : () -> Unit {
    override operator fun invoke() {
        viewModel.dismissISPDialog()
    }
}
