/*
 * Holds one flag per partner activation dialog or error, each off by default.
 */
package tv.accedo.elevate.domain.model.isp

/**
 * Which partner activation dialog or error is showing.
 */
data class ISPActivationState(
    val shouldShowOsnDialog: Boolean = false,
    val shouldShowTodDialog: Boolean = false,
    val shouldShowErrorDialog: Boolean = false,
    val shouldShowCheckOSNLogin: Boolean = false,
    val showTodContentDialog: Boolean = false,
    val showSubscriptionError: Boolean = false,
) {
    /**
     * Only the error-dialog flag counts here; showSubscriptionError does not.
     */
    fun isActivationError(): Boolean = shouldShowErrorDialog
}
