/*
 * Callback that resets the view model's loading state.
 */
package login.ui

import tv.accedo.elevate.feature.login.ui.login.LoginViewModel

class LoginViewModelAction(
    private val viewModel: LoginViewModel
) : () -> Unit {

    override fun invoke() {
        viewModel.resetLoading()
    }
}
