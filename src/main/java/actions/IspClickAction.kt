/*
 * Forwards a chosen ISPType to the view model's onIspAction, exposed as an (ISPType) -> Unit
 * callback.
 */
package actions

import tv.accedo.elevate.app.ElevateViewModel
import tv.accedo.elevate.domain.model.isp.ISPType

class IspClickAction(private val model: ElevateViewModel) : (ISPType) -> Unit {
    override fun invoke(ispType: ISPType) {
        model.onIspAction(ispType)
    }
}
