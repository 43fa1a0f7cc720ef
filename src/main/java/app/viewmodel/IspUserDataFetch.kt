package app.viewmodel

import timber.log.Timber
import tv.accedo.elevate.app.ElevateViewModel

class IspUserDataFetch(val viewModel: ElevateViewModel) {
    suspend fun run() {
        viewModel.ispUserDataSource()
            .onSuccess {
                // Auto-login runs only on success; a failure is just logged and nothing else
                // happens.
                ElevateViewModel.processAutoLogin(viewModel, it)
            }
            .onFailure {
                Timber.d("Error: ${it.message}", it)
            }
    }
}
