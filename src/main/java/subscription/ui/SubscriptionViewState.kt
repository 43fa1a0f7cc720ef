/*
 * Immutable UI state for the subscription screen, changed only by copying, as the voucher
 * coroutine does.
 */
package subscription.ui

import com.android.billingclient.api.Purchase
import tv.accedo.elevate.domain.model.cms.Option
import tv.accedo.elevate.domain.model.cms.SubscriptionOptions
import tv.accedo.elevate.domain.model.subscription.ErrorData
import tv.accedo.elevate.feature.subscription.screens.subscription.PaymentState

/**
 * A fresh state already holds a non-null error code and error data while isError is false, so
 * those fields mean nothing unless isError is set.
 */
data class SubscriptionViewState(
    val isLoading: Boolean = false,
    val isRedeemedSuccess: Boolean = false,
    val subscriptionStatus: PaymentState? = null,
    val showSubscriptionPaymentStatus: Boolean = false,
    val isError: Boolean = false,
    val errorCode: String? = "UNKNOWN",
    val errorData: ErrorData? = ErrorData("0.0"),
    val failedVouchersCode: List<String> = emptyList(),
    val failedVoucherAttempts: Int = 0,
    val subscriptionOptions: SubscriptionOptions? = null,
    val selectedPlan: Option? = null,
    val tempPurchase: Purchase? = null,
) {
    /**
     * Equal to the no-argument constructor; copies made from it never change it.
     */
    companion object {
        val DEFAULT = SubscriptionViewState()
    }
}
