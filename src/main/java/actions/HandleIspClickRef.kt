/*
 * Forwards the ISP type picked on an ISP click to the view model's onIspAction.
 */
package actions

import tv.accedo.elevate.app.ElevateViewModel
import tv.accedo.elevate.domain.model.isp.ISPType

class HandleIspClickRef(val viewModel: ElevateViewModel) : (ISPType) -> Unit {
    override fun invoke(ispType: ISPType) {
        viewModel.onIspAction(ispType)
    }
}
