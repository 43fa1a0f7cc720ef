package actions

import analytics.Tracker
import menu.MenuItem
import app.navigation.HomeNavigator
import navigation.MenuItemNavOptions

/** Bottom-navigation item click. */
class MenuItemSelectAction(
    private val navigator: HomeNavigator,
    private val item: MenuItem,
    private val items: List<MenuItem>,
) : () -> Unit {
    override fun invoke() {
        // Navigation runs before any tracking. Every click sends two events: an enter or change
        // event first, then the click event.
        navigator.navigateToBottomBarRoute(
            item.route,
            MenuItemNavOptions,
        )

        // A page enter when the item's route matches the reference item of the list, a screen change otherwise
        if (items.first().route == item.route) {
            Tracker.get().track(HomePageEnterTracker(item))
        } else {
            Tracker.get().track(ScreenChangeTracker(item))
        }

        // Sent on every selection, after the page-enter or screen-change event.
        Tracker.get().track(MenuClickTracker(item))
    }
}
