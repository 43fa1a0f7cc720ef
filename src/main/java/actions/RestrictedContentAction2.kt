/*
 * Calls the view model's handleRestrictedContent each time it is invoked.
 */
package actions

import tv.accedo.elevate.app.ElevateViewModel

class RestrictedContentAction2(private val model: ElevateViewModel) : () -> Unit {
    override fun invoke() {
        model.handleRestrictedContent()
    }
}
