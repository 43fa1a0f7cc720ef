package dialog

/**
 * Whether the app-level dialog is shown, busy and failed.
 */
data class DialogState(
    val isVisible: Boolean,
    val isLoading: Boolean,
    val isError: Boolean,
)
