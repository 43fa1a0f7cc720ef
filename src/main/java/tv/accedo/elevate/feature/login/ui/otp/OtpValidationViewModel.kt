/*
 * Holds the OTP screen state and a resend countdown. otpState and verifyState read the same
 * MutableStateFlow, so a change made through either is seen by both. startResendTimer drives
 * resendTimer and resending from one coroutine, which is replaced on every call.
 */
package tv.accedo.elevate.feature.login.ui.otp

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.domain.impl.OtpValidation
import app.domain.impl.UpdateUserMuidImpl
import app.usecase.ConfigProvider
import app.usecase.GetActiveSubscription
import app.usecase.LoginUserImpl
import app.usecase.SvodOtpValidationImpl
import app.usecase.UpdateUserPhoneNumberAccount
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import app.login.otp.OtpValidationState

class OtpValidationViewModel(
    otpRepositoryImpl: OtpValidation,
    svodOtpValidationImpl: SvodOtpValidationImpl,
    loginRepositoryImpl: LoginUserImpl,
    sessionRepositoryImpl: ConfigProvider,
    tokenUseCaseImpl: UpdateUserMuidImpl,
    userUseCaseImpl: GetActiveSubscription,
    verifyUseCaseImpl: UpdateUserPhoneNumberAccount
) : ViewModel() {

    val otpRepository: OtpValidation = otpRepositoryImpl
    val svodOtpValidation: SvodOtpValidationImpl = svodOtpValidationImpl
    val loginRepository: LoginUserImpl = loginRepositoryImpl
    val sessionRepository: ConfigProvider = sessionRepositoryImpl
    val tokenUseCase: UpdateUserMuidImpl = tokenUseCaseImpl
    val userUseCase: GetActiveSubscription = userUseCaseImpl
    val verifyUseCase: UpdateUserPhoneNumberAccount = verifyUseCaseImpl
    var attempts = 0
    internal val mutableOtpState: MutableStateFlow<OtpValidationState> = MutableStateFlow(
        OtpValidationState.DEFAULT
    )
    val otpState: StateFlow<OtpValidationState> = mutableOtpState.asStateFlow()


    // The resend request's flags live in the one state the screen reads.
    internal val mutableVerifyState: MutableStateFlow<OtpValidationState> = mutableOtpState
    val verifyState: StateFlow<OtpValidationState> = mutableVerifyState.asStateFlow()

    private var resendJob: Job? = null
    /**
     * Starts at the configured duration, so the screen can show the full countdown before
     * startResendTimer is first called.
     */
    private val mutableResendTimer = MutableStateFlow(sessionRepositoryImpl.getConfig().resendOTPTimer)
    val resendTimer: StateFlow<Int> = mutableResendTimer.asStateFlow()

    private val mutableResending = MutableStateFlow(false)
    val resending: StateFlow<Boolean> = mutableResending.asStateFlow()


    fun startResendTimer() {
        // Cancelling first keeps a single loop decrementing the counter; two loops would make it
        // fall twice per second.
        resendJob?.cancel()
        this.mutableResendTimer.value = 0
        this.mutableResending.value = true

        val resendTimerDuration =
            sessionRepository.getConfig().resendOTPTimer

        // The counter was just set to 0, so this branch always runs and each call restarts from
        // the full configured duration; for example 30 gives about 30 one-second ticks.
        if (mutableResendTimer.value == 0) {
            mutableResendTimer.value = resendTimerDuration
        }

        resendJob?.cancel()
        resendJob = viewModelScope.launch(Dispatchers.IO) {
            // With a configured duration of 0 or less the loop is skipped and resending turns
            // false as soon as the coroutine runs.
            while (mutableResendTimer.value > 0) {
                delay(timeMillis = 1000)
                mutableResendTimer.value--
            }
            mutableResending.value = false
        }
    }

    /**
     * Only isError is reset; the typed code stays in the state.
     */
    fun clearOtpInput() {
        mutableOtpState.update {
            it.copy(isError = false)
        }
    }

    fun updateOtpCode(code: String) {
        mutableOtpState.update {
            // Stores the code as given, with no length or digit check.
            it.copy(code = code)
        }
    }

}
