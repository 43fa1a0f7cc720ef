/*
 * No-argument callback that starts the login on the given view model.
 */
package login.ui

import tv.accedo.elevate.feature.login.ui.login.LoginViewModel

class LoginAction(
    private val viewModel: LoginViewModel,
) : () -> Unit {

    override fun invoke() {
        viewModel.login()
    }
}
