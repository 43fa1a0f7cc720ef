/*
 * Builds the profile page from two flows of ProfileViewModel: combinedState supplies the Wi-Fi
 * switch position and uiStateFlow supplies the sign-out flags. Neither control keeps local state;
 * each calls into the view model and waits for the flow to emit the new value before the page
 * changes.
 */
package app.profile.locale

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Switch
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import app.theme.LocalPalette
import app.ui.components.AppSurface
import app.ui.components.AppTopBar
import app.ui.components.BackButton
import kotlinx.coroutines.launch
import tv.accedo.elevate.domain.model.cms.Page
import tv.accedo.elevate.feature.profile.ProfileViewModel
import tv.app1001.android.R

/**
 * The profile page: the download-over-Wi-Fi setting and the sign-out button. Once the view model
 * reports the sign-out done, onSignOut leaves the page.
 */
@Composable
fun ProfileScreen(
    page: Page,
    onBack: () -> Unit,
    onSignOut: () -> Unit,
    model: ProfileViewModel = hiltViewModel(),
) {
    // collectAsStateWithLifecycle collects only while the lifecycle is at least STARTED, so a
    // backgrounded screen stops reading the flow.
    val profile by model.combinedState.collectAsStateWithLifecycle()
    val uiState by model.uiStateFlow.collectAsStateWithLifecycle()
    // This scope is cancelled when the screen leaves composition, which also cancels any pending
    // setDownloadOverWifi or logout call.
    val scope = rememberCoroutineScope()

    // Keyed on the flag, so the effect runs again only when isLoggedOut changes. onSignOut fires
    // once when the flag turns true, not on every recomposition.
    LaunchedEffect(uiState.isLoggedOut) {
        if (uiState.isLoggedOut) onSignOut()
    }

    AppSurface {
        Column(modifier = Modifier.fillMaxSize().systemBarsPadding()) {
            AppTopBar(navigationIcon = { BackButton(onClick = onBack) }, title = page.title)
            Row(
                modifier = Modifier.fillMaxWidth().padding(16.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                Text(
                    text = stringResource(R.string.downloadOverWifiOnly),
                    modifier = Modifier.weight(1f),
                    color = LocalPalette.current.colorOnBackgroundColor(),
                    style = MaterialTheme.typography.titleSmall
                )
                // The switch is controlled by profile.downloadOverWifi, so a tap moves it only
                // after the view model emits the stored value.
                Switch(
                    checked = profile.downloadOverWifi,
                    onCheckedChange = { scope.launch { model.setDownloadOverWifi(it) } }
                )
            }
            // Disabling the button while isLoggingOut is true stops a second tap from launching
            // another logout during the first.
            TextButton(
                onClick = { scope.launch { model.logout() } },
                enabled = !uiState.isLoggingOut,
                modifier = Modifier.padding(horizontal = 16.dp),
                content = SignOutButtonSingletons.signOutButtonLambda
            )
        }
    }
}
