package app.login.otp

import androidx.compose.ui.text.input.TextFieldValue

/**
 * Every field has a default, so OtpValidationState() and DEFAULT both mean empty code with all
 * flags false.
 */
data class OtpValidationState(
    val code: String = "",
    val isLoading: Boolean = false,
    val isPhoneValidated: Boolean = false,
    val isError: Boolean = false,
    val isLoggedIn: Boolean = false,
    val userOTPTextFieldValue: TextFieldValue = TextFieldValue(""),
    val isOtpRequestSuccess: Boolean = false,
    val isOtpRequestLoading: Boolean = false,
    val isOtpRequestError: Boolean = false,
    val isInvalidCode: Boolean = false,
)

{
    /** The code was accepted and the user is signed in. */
    val isValidated get() = isLoggedIn

    /** A new code is being requested. */
    val isResending get() = isOtpRequestLoading

    /** A new code was sent. */
    val isCodeResent get() = isOtpRequestSuccess

    /**
     * Companion object for default state of [OtpValidationState].
     */
    companion object {

        /**
         * Default state of [OtpValidationState].
         */
        val DEFAULT = OtpValidationState()
    }
}
