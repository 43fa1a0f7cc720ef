/*
 * Renders one BottomNavigationItem per menu item in the caller's RowScope, in list order, and
 * wires each item to a MenuItemSelectAction and to the icon and label composables. The isSelected
 * predicate decides selection; unselected items use the theme content color at medium alpha.
 */
package actions

import android.content.Context
import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.BottomNavigationItem
import androidx.compose.material.ContentAlpha
import androidx.compose.runtime.Composable
import menu.MenuItem
import app.navigation.HomeNavigator
import theme.LocalAppColors

/** Content of the bottom navigation: one item per [MenuItem]. */
class BottomNavigationContent(
    private val items: List<MenuItem>,
    private val isSelected: (MenuItem) -> Boolean,
    private val navigator: HomeNavigator,
    private val context: Context,
) {
    @Composable
    operator fun invoke(rowScope: RowScope) {
        // BottomNavigationItem is a RowScope extension, so with(rowScope) is needed to call it; an
        // empty list yields an empty row.
        with(rowScope) {
            for (item in items) {
                // Each action gets the whole list because MenuItemSelectAction compares against
                // items.first() to pick its analytics event.
                BottomNavigationItem(
                    selected = isSelected(item),
                    onClick = MenuItemSelectAction(navigator, item, items),
                    icon = { MenuItemIconComposable(context, item)() },
                    label = { MenuItemLabelComposable(item)() },
                    selectedContentColor = LocalAppColors.current.contentColor,
                    unselectedContentColor = LocalAppColors.current.contentColor.copy(alpha = ContentAlpha.medium),
                )
            }
        }
    }
}
