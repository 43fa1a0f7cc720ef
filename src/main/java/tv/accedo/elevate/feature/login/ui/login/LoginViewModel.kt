/*
 * Backs the login screen with a single LoginState flow, a phone number check and a mapping from
 * failure messages to error codes. Loading countries, sending the login request, handling field
 * changes and fetching the subscription are each handed to a helper object that receives this
 * ViewModel. mutableState is internal rather than private, so code elsewhere in the same module
 * can update it.
 */
package tv.accedo.elevate.feature.login.ui.login

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.account.AppDataProvider
import com.google.i18n.phonenumbers.NumberParseException
import com.google.i18n.phonenumbers.PhoneNumberUtil
import com.google.i18n.phonenumbers.Phonenumber
import androidx.compose.ui.text.input.TextFieldValue
import app.usecase.LoginUserImpl
import app.domain.impl.LoginUserSocialMedia
import app.usecase.ConfigProvider
import app.usecase.GetActiveSubscription
import app.domain.impl.UpdateUserMuidImpl
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.update
import login.ui.CountryCodeChangeUpdate
import login.ui.CountryDataLoader
import login.ui.LoginRequest
import login.ui.LoginState
import login.ui.UserSubscriptionFetcher
import login.ui.UsernameChangeUpdate
import timber.log.Timber
import app.domain.impl.LoginUser

class LoginViewModel(
    loginRepositoryImpl: LoginUserImpl,
    socialMedia: LoginUserSocialMedia,
    sessionRepositoryImpl: ConfigProvider,
    appDataProvider: AppDataProvider,
    tokenUseCaseImpl: UpdateUserMuidImpl,
    userUseCaseImpl: GetActiveSubscription
) : ViewModel() {

    val loginRepository: LoginUser = loginRepositoryImpl
    val sessionRepository: ConfigProvider = sessionRepositoryImpl
    val tokenUseCase: UpdateUserMuidImpl = tokenUseCaseImpl
    val userUseCase: GetActiveSubscription = userUseCaseImpl

    internal val mutableState: MutableStateFlow<LoginState> = MutableStateFlow(LoginState.DEFAULT)
    val state: StateFlow<LoginState> = mutableState.asStateFlow()


    /**
     * Leaves errorCode and the entered fields as they are; only the loading and error flags are
     * reset.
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

        // Only +964 is checked with libphonenumber; any other selected code counts as valid
        // without inspecting the number.
        val isPhoneNumberValid = when (uiState.countryCodeValue) {

            "+964" -> {
                try {
                    val phoneNumber = uiState.userPhoneNumberTextFieldValue.text
                    val countryCode = uiState.countryCodeValue
                    val phoneUtil = PhoneNumberUtil.getInstance()
                    val regionCode =
                        phoneUtil.getRegionCodeForCountryCode(countryCode.toInt())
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
            // A failed check also clears the typed number and reports errorCode 5.
            mutableState.update {
                it.copy(
                    isLoading = false,
                    isError = true,
                    userPhoneNumberTextFieldValue = TextFieldValue(""),
                    errorCode = 5
                )
            }
        }
        return isPhoneNumberValid
    }

    /**
     * Unlike clearErrors this touches only loadingMessage, leaving isLoading unchanged.
     */
    fun resetLoading() {
        mutableState.update {
            it.copy(
                loadingMessage = null
            )
        }
    }

    /**
     * Matches substrings of the message in order, so one containing both 429 and 400 gives 2, and
     * a null message or neither code gives 4.
     */
    internal fun getErrorTypeFromException(e: Throwable): Int = when {
        e.message?.contains("429") == true -> 2
        e.message?.contains("400") == true -> 1
        else -> 4
    }

    /**
     * Loads the countries of the configuration once, for the ViewModel's lifetime.
     */
    init {
        // Kotlin runs property initializers and init blocks top to bottom, so mutableState already
        // exists when the loader receives this; the device language is passed as a plain language
        // code.
        CountryDataLoader(java.util.Locale.getDefault().language, this).load()
    }

    /** Sends the code to the number in the state; the screen moves on once it is validated. */
    fun login() {
        // Launched in viewModelScope, so the request is cancelled if the ViewModel is cleared.
        viewModelScope.launch { LoginRequest(this@LoginViewModel).login() }
    }

    fun onCountryCodeChange(countryCode: String) = CountryCodeChangeUpdate(this, countryCode).update()

    fun onUserNameChange(text: TextFieldValue) = UsernameChangeUpdate(this, text).update()

    suspend fun fetchUserSubscription() = UserSubscriptionFetcher(this) {}.fetch()

    suspend fun fetchUserAppPreferences() = tokenUseCase.updateUserMuid()
}
