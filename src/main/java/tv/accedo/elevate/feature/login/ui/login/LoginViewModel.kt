package tv.accedo.elevate.feature.login.ui.login

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.account.AppDataProvider
import com.google.i18n.phonenumbers.NumberParseException
import com.google.i18n.phonenumbers.PhoneNumberUtil
import com.google.i18n.phonenumbers.Phonenumber
import interactors.LoginRepositoryImpl
import app.domain.impl.LoginUserSocialMedia
import interactors.SessionRepositoryImpl
import interactors.UserUseCaseImpl
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.update
import login.ui.LoginState
import timber.log.Timber
import usecases.LoginRepository
import usecases.SessionRepository
import usecases.TokenUseCase
import usecases.TokenUseCaseImpl
import usecases.UserUseCase

class LoginViewModel(
    loginRepositoryImpl: LoginRepositoryImpl,
    socialMedia: LoginUserSocialMedia,
    sessionRepositoryImpl: SessionRepositoryImpl,
    appDataProvider: AppDataProvider,
    tokenUseCaseImpl: TokenUseCaseImpl,
    userUseCaseImpl: UserUseCaseImpl
) : ViewModel() {

    val loginRepository: LoginRepository = loginRepositoryImpl
    val sessionRepository: SessionRepository = sessionRepositoryImpl
    val tokenUseCase: TokenUseCase = tokenUseCaseImpl
    val userUseCase: UserUseCase = userUseCaseImpl

    private val mutableState: MutableStateFlow<LoginState> = MutableStateFlow(LoginState.DEFAULT)
    val state: StateFlow<LoginState> = mutableState.asStateFlow()


    /**
     * Only the loading and error flags are reset; errorType keeps its last value.
     */
    fun clearErrors() {
        mutableState.update {
            it.copy(
                isLoading = false,
                isError = false,
        )
        }
    }



    fun validatePhoneNumber(): Boolean {
        val uiState = mutableState.value

        // Only the +964 code is checked with libphonenumber; any other code is accepted without
        // parsing.
        val isPhoneNumberValid = when (uiState.countryCodeValue) {

            "+964" -> {
                // Only NumberParseException is caught, so a failure elsewhere in this block, such
                // as in toInt, propagates to the caller.
                try {
                    val phoneNumber = uiState.phoneNumber.text
                    val countryCodeLong = uiState.countryCodeValue
                    val phoneUtil = PhoneNumberUtil.getInstance()
                    // toInt accepts the leading plus sign, so "+964" becomes 964.
                    val regionCode =
                        phoneUtil.getRegionCodeForCountryCode(countryCodeLong.toInt())
                    val number: Phonenumber.PhoneNumber =
                        phoneUtil.parse(phoneNumber, regionCode)

                    // Validate the number and check if the region matches
                    phoneUtil.isValidNumber(number) &&
                        phoneUtil.getRegionCodeForNumber(number) == regionCode
                } catch (e: NumberParseException) {
                    Timber.d("Error: ${e.message}", e)
                    false // Return false for invalid numbers
                }
            }

            else -> {
                true
            }
        }


        //Here if the number is not valid, show error
        if (!isPhoneNumberValid) {
            // On failure, the stored text field value is cleared and errorType is set to 5; a
            // valid number leaves state unchanged.
            mutableState.update {
                it.copy(
                    isLoading = false,
                    isError = true,
                    userPhoneNumberTextFieldValue = null,
                    errorType = 5
                )
            }
        }
        return isPhoneNumberValid
    }

    fun resetLoading() {
        mutableState.update {
            it.copy(
                loadingMessage = null
            )
        }
    }

    /**
     * Classifies by substring of the message. A message containing both "429" and "400" yields 2,
     * and a null or unmatched message yields 4.
     */
    private fun getErrorTypeFromException(e: Throwable): Int = when {
        e.message?.contains("429") == true -> 2
        e.message?.contains("400") == true -> 1
        else -> 4
    }

    /**
     * Keeps countries in sync with every appData emission for the ViewModel's lifetime.
     */
    init {
        appDataProvider.appData.map { appData -> appData.countries }.onEach { countries ->
            mutableState.update { it.copy(countries = countries) }
        }.launchIn(viewModelScope)
    }
}
