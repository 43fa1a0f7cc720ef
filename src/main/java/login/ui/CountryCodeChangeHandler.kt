/*
 * Callback object that forwards each country code the user selects to the login view model.
 */
package login.ui

import tv.accedo.elevate.feature.login.ui.login.LoginViewModel

class CountryCodeChangeHandler(private val viewModel: LoginViewModel) : (String) -> Unit {

    override fun invoke(countryCode: String) {
        viewModel.onCountryCodeChange(countryCode)
    }
}
