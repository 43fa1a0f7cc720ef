/*
 * Builds the country picker list from the session repository's config and stores it in the login
 * state. Each country's display name is chosen by the language tag given at construction.
 */
package login.ui

import app.usecase.ConfigProvider
import country.CountryItem
import kotlinx.coroutines.flow.update
import tv.accedo.elevate.feature.login.ui.login.LoginViewModel

class CountryDataLoader(
    private val languageTag: String,
    private val viewModel: LoginViewModel,
) {

    fun load() {
        // Only the exact tag "ar" picks the Arabic name. The phone code gets a "+" prefix, so 44
        // becomes "+44". The config read sits inside the update lambda, so it runs again if the
        // update retries.
        viewModel.mutableState.update { currentState ->
            val countryDataList = (viewModel.sessionRepository as ConfigProvider)
                .getConfig()
                .countryDataList
                .map { countryData ->
                    CountryItem(
                        name = if (languageTag == "ar") countryData.arabicName
                        else countryData.englishName,
                        code = "+" + countryData.phoneCode,
                        alphaCode = countryData.alphaCode
                    )
                }
            currentState.copy(
                countryData = countryDataList
            )
        }
    }
}
