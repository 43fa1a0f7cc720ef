/*
 * Each call hands restricted content handling to the view model.
 */
package actions

import tv.accedo.elevate.app.ElevateViewModel

class HandleRestrictedContentRef(val viewModel: ElevateViewModel) : () -> Unit {
    override fun invoke() {
        viewModel.handleRestrictedContent()
    }
}
