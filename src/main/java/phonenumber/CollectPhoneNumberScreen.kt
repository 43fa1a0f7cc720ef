package phonenumber

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewModelScope
import androidx.navigation.NavGraphBuilder
import androidx.navigation.compose.composable
import app.login.otp.OtpValidationScreen
import app.login.phoneotp.PhoneValidationScreen
import app.login.phoneotp.confirmPhoneNumberJob
import feature.login.navigation.ResendOtpHandler
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import tv.accedo.elevate.domain.model.cms.Page
import tv.accedo.elevate.feature.login.ui.login.LoginViewModel
import tv.accedo.elevate.feature.login.ui.otp.OtpValidationViewModel

/**
 * Registers the phone-number collection screen, the start of the collectPhoneNumber graph, for a
 * signed-in person without a number: the number gets a one-time code, the confirmed code keeps the
 * number on their account and the person goes on to subscribe; back leaves the graph. The graph
 * has no navigator to push the code's route with, so both steps live in this one destination.
 */
fun NavGraphBuilder.collectPhoneNumberScreen(
    page: Page,
    onBack: () -> Unit,
    @Suppress("UNUSED_PARAMETER") onSignIn: () -> Unit,
    onSubscribe: () -> Unit,
) {
    composable("collect-phoneNumber-destination") {
        // The number the code went to: full number, national number, country code.
        var sentTo by rememberSaveable { mutableStateOf<List<String>?>(null) }
        val loginViewModel: LoginViewModel = hiltViewModel()
        // Back to the number's step: the sent flag is cleared, or the number's step would move on again.
        val changeNumber = {
            loginViewModel.mutableState.update { it.copy(isPhoneNumberValidated = false) }
            sentTo = null
        }
        val number = sentTo
        if (number == null) {
            PhoneValidationScreen(
                page = page,
                viewModel = loginViewModel,
                onPhoneValidated = { fullNumber, phoneNumber, countryCode -> sentTo = listOf(fullNumber, phoneNumber, countryCode) },
                onDismiss = onBack,
            )
        } else {
            val viewModel: OtpValidationViewModel = hiltViewModel()
            val otpState by viewModel.otpState.collectAsStateWithLifecycle()
            OtpValidationScreen(
                viewModel = viewModel,
                otpValidationState = otpState,
                onLoginSuccess = onSubscribe,
                onDismiss = changeNumber,
                onValidateOtpCodeClicked = { viewModel.viewModelScope.launch { confirmPhoneNumberJob(viewModel, number[0]) } },
                onRequestCodeAgainClicked = ResendOtpHandler(true, viewModel, number[1], number[2]),
                userPhoneNumber = number[1],
                onChangeYourPhoneNumberClicked = changeNumber,
            )
        }
    }
}
