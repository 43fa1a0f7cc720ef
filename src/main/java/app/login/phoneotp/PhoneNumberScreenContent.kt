/*
 * Drives the phone-number login step from LoginViewModel's state, which is collected with
 * lifecycle awareness. User actions launch coroutines in the view model's scope to submit the
 * number or apply an edited input, and they also record analytics events. Once the state reports
 * the number as validated, errors are cleared and onSubmit receives the full number, the local
 * number and the country code. An SSO login error shows a dialog whose action resets loading.
 */
package app.login.phoneotp

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.State
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewModelScope
import analytics.Tracker
import app.ui.dialogs.ShowDetailsContent
import kotlinx.coroutines.launch
import login.ui.LoginState
import login.ui.UsernameChangeUpdate
import login.ui.submitPhoneNumber
import tv.accedo.elevate.feature.login.ui.login.LoginViewModel
import tv.app1001.android.R

internal class PhoneNumberScreenContent(
    private val viewModel: LoginViewModel,
    private val onSubmit: (String, String, String) -> Unit,
) {


    companion object {
        /**
         * Reads the snapshot value at call time, so callbacks that run after composition see the
         * latest state rather than a captured copy.
         */
        fun currentState(state: State<LoginState>) = state.value
    }


    @Composable
    operator fun invoke(it: PaddingValues) {
        val state = viewModel.state.collectAsStateWithLifecycle()
        PhoneLoginContent(
            state = currentState(state),
            onValidateNumberClicked = {
                viewModel.viewModelScope.launch {
                    submitPhoneNumber(viewModel)
                }
                Tracker.getInstance().track {
                    name = "svod_continue_to_otp"
                    putProperty(
                        "phoneNumber",
                        currentState(state).fullNumber
                    )
                }
            },
            onPhoneNumberChanged = { username ->
                val current = currentState(state)
                if (current.userPhoneNumberTextFieldValue.text.isEmpty() && username.text.length > 0) {
                    // Fires only when the field goes from empty to non-empty. For example, typing
                    // the first digit into a blank field fires it, while later edits do not.
                    Tracker.getInstance()
                        .track { name = "svod_begin_phone_entry" }
                }

                viewModel.viewModelScope.launch {
                    UsernameChangeUpdate(viewModel, username).update()
                }
            },
            onSelectedCountryCode = viewModel::onCountryCodeChange
        )

        // Keyed on the validated flag, so the effect reruns only when that flag changes. The inner
        // check skips the run in which it turns false.
        LaunchedEffect(currentState(state).isPhoneNumberValidated) {
            if (currentState(state).isPhoneNumberValidated) {
                viewModel.clearErrors()
                onSubmit(
                    currentState(state).fullNumber,
                    currentState(state).phoneNumber,
                    currentState(state).countryCode
                )
            }
        }

        if (currentState(state).isSsoLoginError) {
            ShowDetailsContent(
                R.string.loginErrorTitle,
                R.string.loginErrorDescription,
                action = {
                    viewModel.resetLoading()
                },
            )
        }

    }
}
