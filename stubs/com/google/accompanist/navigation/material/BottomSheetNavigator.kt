// Stand-in for accompanist-navigation-material, whose served build needs Material 2: the navigator that
// keeps the back stack of bottom-sheet destinations.
package com.google.accompanist.navigation.material

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavDestination
import androidx.navigation.NavOptions
import androidx.navigation.Navigator

/** Keeps the destinations shown as bottom sheets on its own back stack. */
@Navigator.Name("BottomSheetNavigator")
class BottomSheetNavigator : Navigator<BottomSheetNavigator.Destination>() {

    /** A destination shown as a bottom sheet. */
    @NavDestination.ClassType(Composable::class)
    class Destination(navigator: BottomSheetNavigator) : NavDestination(navigator)

    override fun createDestination() = Destination(this)

    override fun navigate(entries: List<NavBackStackEntry>, navOptions: NavOptions?, navigatorExtras: Extras?) {
        entries.forEach { state.pushWithTransition(it) }
    }

    override fun popBackStack(popUpTo: NavBackStackEntry, savedState: Boolean) {
        state.popWithTransition(popUpTo, savedState)
    }
}

@Composable
fun rememberBottomSheetNavigator(): BottomSheetNavigator = remember { BottomSheetNavigator() }
