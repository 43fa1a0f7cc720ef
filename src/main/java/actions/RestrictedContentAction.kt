/*
 * A no-argument callback that hands restricted-content handling to the view model.
 */
package actions

import tv.accedo.elevate.app.ElevateViewModel

class RestrictedContentAction(private val model: ElevateViewModel) : () -> Unit {

    override operator fun invoke() {
        model.handleRestrictedContent()
    }
}
