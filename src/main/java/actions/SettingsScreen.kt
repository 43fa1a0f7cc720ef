package actions

import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import kotlinx.coroutines.flow.StateFlow
import menu.MenuItem
import navigation.NavMenuToNavigationItemMapper
import tv.accedo.elevate.domain.model.AuthState
import tv.accedo.elevate.domain.model.safeMode.SafeModeActivationState

/**
 * The "settings" destination: the settings page of app.more with the settings page's own menus,
 * the safe-mode switch, sign-in and, after a logout or a deleted account, a step back.
 */
@Composable
internal fun SettingsScreen(
    item: MenuItem,
    authState: State<AuthState>,
    settingsState: StateFlow<SafeModeActivationState>,
    navigateTo: (String) -> Unit,
    signInClick: () -> Unit,
    popRoute: () -> Unit,
    safeMode: () -> Unit,
) {
    app.more.SettingsScreen(
        isSafeModeEnable = settingsState,
        moreNavMenus = item.page.navigationMenus.map(NavMenuToNavigationItemMapper()::map),
        // The "My subscriptions" entry the settings page appends has no route: it opens the subscription management.
        onNavItemClick = { navigateTo(it.route.ifEmpty { "manage_subscription" }) },
        authState = authState.value,
        onLoginClick = signInClick,
        onLogoutSuccess = popRoute,
        onEnableSafeModeSwitch = safeMode,
    )
}
