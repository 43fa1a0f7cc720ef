package tv.accedo.elevate.domain.model.safeMode

/**
 * Safe mode on screen: whether the feature is offered (isSafeModeEnable), whether it is on (the
 * switch's position, enableSafeModeSwitch), whether its dialog shows, and errors.
 */
data class SafeModeActivationState(
    val showSafeModeDialog: Boolean = false,
    val enableSafeModeSwitch: Boolean = false,
    val isErrorOccurred: Boolean = false,
    val isSafeModeEnable: Boolean = false,
)
