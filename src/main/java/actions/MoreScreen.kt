package actions

import androidx.compose.runtime.Composable
import app.more.MoreNavMenu
import menu.MenuItem

/**
 * The "more" destination: the menu entries that do not fit the bottom bar. A tap opens the
 * entry's route.
 */
@Composable
internal fun MoreScreen(menuItems: () -> List<MenuItem>, navigateTo: (String) -> Unit) {
    MoreNavMenu(menuItems) { item -> navigateTo(item.route) }
}
