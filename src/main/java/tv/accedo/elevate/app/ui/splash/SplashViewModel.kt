/*
 * Exposes a splash state that starts as SplashState(0) and, on creation, launches
 * getControlAssets, which returns true without touching the config provider or the state, so
 * splashStateFlow keeps its initial value.
 */
package tv.accedo.elevate.app.ui.splash

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import app.splash.SplashState
import app.usecase.ConfigProvider
import usecase.ConfigProviderImpl

class SplashViewModel(
    sessionRepository: ConfigProviderImpl
) : ViewModel() {

    private val sessionRepository: ConfigProvider = sessionRepository

    private val splashState = MutableStateFlow(SplashState(0))
    val splashStateFlow: StateFlow<SplashState> = splashState

    init {
        viewModelScope.launch {
            getControlAssets()
        }
    }

    /**
     * The returned value is discarded by the init block.
     */
    private suspend fun getControlAssets(): Boolean {
        return true
    }

}
