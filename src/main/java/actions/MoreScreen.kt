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
    // The bar shows the first five entries, More the fifth of them; the rest are listed here.
    MoreNavMenu({ menuItems().drop(5) }) { item -> navigateTo(item.route) }
}
