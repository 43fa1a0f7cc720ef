package actions

import app.navigation.HomeNavigator

/**
 * Same up-press call as the other UpPress actions, used for tabs.
 */
class UpPressTabAction(private val navigator: HomeNavigator) : () -> Unit {
    override fun invoke() {
        navigator.upPress()
    }
}
