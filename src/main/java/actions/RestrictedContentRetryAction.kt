/*
 * A () -> Unit callback that runs the view model's handleRestrictedContent.
 */
package actions

import tv.accedo.elevate.app.ElevateViewModel

class RestrictedContentRetryAction(private val model: ElevateViewModel) : () -> Unit {
    override fun invoke() {
        model.handleRestrictedContent()
    }
}
