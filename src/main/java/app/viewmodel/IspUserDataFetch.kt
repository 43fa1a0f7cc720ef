/*
 * Fetches the ISP user data through the view model. On success it passes the data to
 * processAutoLogin; a failure is only logged at debug level.
 */
package app.viewmodel

import timber.log.Timber
import tv.accedo.elevate.app.ElevateViewModel

class IspUserDataFetch(val viewModel: ElevateViewModel) {
    suspend fun run() {
        viewModel.getIspData()
            .onSuccess {
                viewModel.processAutoLogin(it)
            }
            .onFailure {
                Timber.d("Error: ${it.message}", it)
            }
    }
}
