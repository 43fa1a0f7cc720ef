package tv.accedo.elevate.domain.model.safeMode

/**
 * Safe mode on screen: whether it is on, whether the switch and dialog show, and errors.
 */
data class SafeModeActivationState(
    val isSafeModeOn: Boolean = false,
    val showSafeModeDialog: Boolean = false,
    val enableSafeModeSwitch: Boolean = false,
    val isErrorOccurred: Boolean = false,
    val shouldShowRetry: Boolean = false,
)
