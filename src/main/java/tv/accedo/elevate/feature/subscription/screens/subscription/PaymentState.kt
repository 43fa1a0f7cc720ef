/*
 * Describes how a payment outcome is shown, using resource ids for the title, icon and
 * instruction, optional primary and secondary action labels, a retry flag, a success flag and an
 * optional error code. PaymentSuccess and InitialPurchaseSuccess offer only the primary action and
 * set isRetryable to false. Every failure variant offers only a secondary action and keeps the
 * default isRetryable of true. The error code comes from the caller for the data classes, is fixed
 * for ServerErrorPayment and stays null for NetworkFailurePayment.
 */
package tv.accedo.elevate.feature.subscription.screens.subscription

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import com.android.billingclient.api.Purchase
import tv.app1001.android.R

sealed class PaymentState(
    @StringRes val titleRes: Int,
    @DrawableRes val iconRes: Int,
    @StringRes val instructionRes: Int,
    @StringRes val primaryActionRes: Int? = null,
    @StringRes val secondaryActionRes: Int? = null,
    val isRetryable: Boolean = true,
    val isSuccess: Boolean,
    val errorCode: Int? = null
) {
    object PaymentSuccess : PaymentState(
        titleRes = R.string.paymentSuccess,
        iconRes = R.drawable.premium_logo,
        instructionRes = R.string.paymentComplete,
        primaryActionRes = R.string.startWatchingNow,
        isRetryable = false,
        isSuccess = true
    )

    /**
     * Looks the same on screen as PaymentSuccess but also carries the purchases, so two instances
     * are equal only when their purchase lists are equal.
     */
    data class InitialPurchaseSuccess(val purchase: List<Purchase>) : PaymentState(
        titleRes = R.string.paymentSuccess,
        iconRes = R.drawable.premium_logo,
        instructionRes = R.string.paymentComplete,
        primaryActionRes = R.string.startWatchingNow,
        isRetryable = false,
        isSuccess = true
    )

    data class PaymentFailed(
        val code: Int
    ) : PaymentState(
        titleRes = R.string.paymentFailed,
        iconRes = R.drawable.payment_failed_icon,
        instructionRes = R.string.paymentFailedDescription,
        secondaryActionRes = R.string.retryPayment,
        isSuccess = false,
        errorCode = code
    )

    /**
     * Unlike PaymentFailed, the error code here is fixed rather than passed in, and the icon is
     * the server-error one.
     */
    object ServerErrorPayment : PaymentState(
        titleRes = R.string.paymentFailed,
        iconRes = R.drawable.ic_server_error,
        instructionRes = R.string.paymentFailedDescription,
        secondaryActionRes = R.string.retryPayment,
        isSuccess = false,
        errorCode = 66
    )

    data class NetworkPaymentError(
        val code: Int
    ) : PaymentState(
        titleRes = R.string.paymentFailed,
        iconRes = R.drawable.payment_failed_network_issue,
        instructionRes = R.string.paymentFailedNetwork,
        secondaryActionRes = R.string.tryAgain,
        isSuccess = false,
        errorCode = code
    )

    /**
     * Looks the same as NetworkPaymentError but has no error code.
     */
    object NetworkFailurePayment : PaymentState(
        titleRes = R.string.paymentFailed,
        iconRes = R.drawable.payment_failed_network_issue,
        instructionRes = R.string.paymentFailedNetwork,
        secondaryActionRes = R.string.tryAgain,
        isSuccess = false
    )

    /**
     * The only failure variant that uses the unknown-error title and description.
     */
    data class UnknownPaymentError(
        val code: Int
    ) : PaymentState(
        titleRes = R.string.unknown_error,
        iconRes = R.drawable.ic_server_error,
        instructionRes = R.string.unknown_error_description,
        secondaryActionRes = R.string.tryAgain,
        isSuccess = false,
        errorCode = code
    )
}
