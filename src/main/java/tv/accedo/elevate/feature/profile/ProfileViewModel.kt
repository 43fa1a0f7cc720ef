/*
 * Holds the profile screen state in two flows: a mutable UI flow that other code writes through
 * its internal field, and a read-only combined flow that merges the locale from the CMS
 * configuration with the stored settings.
 */
package tv.accedo.elevate.feature.profile

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.account.AppDataProvider
import app.control.AccedoControlRepositoryImpl
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.stateIn
import app.profile.locale.LocaleFlow
import app.profile.locale.combineProfileData
import profilestate.ProfileUiState
import profilestate.initialProfileData
import app.usecase.ConfigProvider
import app.usecase.LogoutUser

class ProfileViewModel(
    internal val profileRepository: AppDataProvider,
    configProvider: ConfigProvider,
    internal val logoutUser: LogoutUser
) : ViewModel() {
    internal val _uiStateFlow = MutableStateFlow(
        ProfileUiState(false, false, false)
    )
    val uiStateFlow = _uiStateFlow.asStateFlow()

    /**
     * Collection starts with the first subscriber and then lasts as long as the view model, and it
     * shows initialProfileData until both sources have emitted. The cast throws if the repository
     * is another implementation.
     */
    val combinedState =
        combine(
            LocaleFlow((configProvider.repository as AccedoControlRepositoryImpl).configState),
            profileRepository.settings,
            ::combineProfileData
        ).stateIn(
            viewModelScope,
            SharingStarted.Lazily,
            initialProfileData
        )
}
