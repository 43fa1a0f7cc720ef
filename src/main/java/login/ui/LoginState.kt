/*
 * Holds the whole login screen state as an immutable value, which the view model replaces through
 * copy on each change.
 */
package login.ui

import country.CountryItem
import androidx.compose.ui.text.input.TextFieldValue
import tv.accedo.elevate.domain.model.account.Provider

data class LoginState(
    val isLoading: Boolean = false,
    val isLoggedIn: Boolean = false,
    val isPhoneNumberValidated: Boolean = false,
    val isError: Boolean = false,
    val isSsoLoginError: Boolean = false,
    val userPhoneNumberTextFieldValue: TextFieldValue = TextFieldValue(""),
    val countryCodeValue: String = "",
    val isValidUsername: Boolean? = null,
    val isValidPassword: Boolean? = null,
    val fullNumber: String = "",
    val phoneNumber: String = "",
    val countryCode: String = "",
    val errorCode: Int = 4,
    val countryData: List<CountryItem> = emptyList(),
    val provider: Provider = Provider.UNKNOWN,
    val loadingMessage: String? = null,
) {
    companion object {

        /**
         * A shared instance with every default, such as empty text fields, an empty country list
         * and Provider.UNKNOWN.
         */
        val DEFAULT = LoginState()
    }
}
