/*
 * Clears the error flag and stores the chosen country code in the login view model's state, as one
 * atomic update.
 */
package login.ui

import kotlinx.coroutines.flow.update
import tv.accedo.elevate.feature.login.ui.login.LoginViewModel

class CountryCodeChangeUpdate(
    private val viewModel: LoginViewModel,
    private val countryCode: String
) {

    fun update() {
        viewModel.mutableState.update {
            it.copy(
                isError = false,
                countryCodeValue = countryCode
            )
        }
    }
}
