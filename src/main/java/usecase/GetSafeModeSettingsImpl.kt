package usecase

/**
 * Tells whether the app offers safe (family) mode, which decides if a failed safe-mode update may be retried.
 */
class GetSafeModeSettingsImpl(private val enableSafeMode: Boolean = true) {
    operator fun invoke(): SafeModeSettings = SafeModeSettings(enableSafeMode)

    /** The safe-mode switches of the app. */
    data class SafeModeSettings(val enableSafeMode: Boolean)
}
