/*
 * Redeems a voucher code through the plan repository and writes the outcome into the view model's
 * UI state. Each call first clears earlier success and error flags and turns on loading. A
 * response whose success is not exactly true counts as a failure. A failure stores the error code
 * and data, adds the code to the failed list and raises the attempt count.
 */
package subscription.ui

import kotlinx.coroutines.flow.update
import timber.log.Timber
import tv.accedo.elevate.feature.subscription.screens.subscription.SubscriptionsViewModel

internal suspend fun ActivateVoucherCoroutine(
    viewModel: SubscriptionsViewModel,
    voucherCode: String
) {
    viewModel.mutableUiState.update {
        it.copy(isLoading = true, isRedeemedSuccess = false, isError = false)
    }
    if (voucherCode.isEmpty()) {
        return
    }
    // A null success flag takes the failure branch, the same as false.
    viewModel.planRepository.activateVoucher(voucherCode)
        .onSuccess { response ->
            if (response.success == true) {
                viewModel.mutableUiState.update {
                    it.copy(isLoading = false, isRedeemedSuccess = true, isError = false)
                }
            } else {
                viewModel.mutableUiState.update { state ->
                    val code = response.code
                    val errorData = response.errorData
                    // Worked example: failed list ["A"] with attempts 1, and "A" fails again; the
                    // list stays ["A"] and attempts becomes 2.
                    val failedCodes = state.failedVouchersCode.toMutableList()
                    failedCodes.add(voucherCode)
                    state.copy(
                        isLoading = false,
                        isRedeemedSuccess = false,
                        isError = true,
                        errorCode = code,
                        errorData = errorData,
                        // Each failed code is kept only once
                        failedVouchersCode = failedCodes.toSet().toList(),
                        failedVoucherAttempts = state.failedVoucherAttempts + 1
                    )
                }
            }
        }
        .onFailure { error ->
            Timber.d("Error: " + error.message, error)
        }
}
