/*
 * Builds a state transform that merges a loaded application configuration and values already
 * derived from it into the current ApplicationState. The constructor only stores the inputs, and
 * invoke reads them when it is applied. Because it is a Function1 from state to state, it can be
 * passed wherever a state update function is expected.
 */
package app.viewmodel

import kotlin.jvm.internal.Ref
import localization.Localization as AppLocalization
import localization.LayoutDirection
import menu.MenuItem
import navigation.SubNavigationRoute
import tv.accedo.elevate.domain.model.cms.ApplicationConfiguration
import tv.accedo.elevate.domain.model.cms.ApplicationStatus

/**
 * Copies a fetched configuration into ApplicationState; fields not named in copy keep their
 * previous values.
 * The String after storeUrlAndroid is the minimum app version and the Long is
 * vpnErrorBarDisableAfter, in the order ElevateViewModel reads them from the configuration.
 */
class ApplicationStateReducer(
    val status: Ref.ObjectRef<ApplicationStatus>,
    val configuration: ApplicationConfiguration,
    val startingNavigationMenu: MenuItem,
    val subNavigationRoutes: List<SubNavigationRoute>,
    val navigationMenus: List<MenuItem>,
    val searchEnabled: Boolean,
    val recommendationsEnabled: Boolean,
    val storeUrlAndroid: String,
    val minRequiredVersionAndroid: String,
    val blockVPNConnection: Boolean,
    val sideLoadDialogDismissibleFlag: Boolean,
    val vpnErrorBarDisableAfter: Long
) : Function1<ApplicationState, ApplicationState> {
    /**
     * status.element is read when invoke runs, not when the reducer is built, so a status written
     * through the shared Ref in the meantime is the one copied into the state.
     */
    override fun invoke(state: ApplicationState): ApplicationState {
        // The configuration's colour palette becomes the state's theme without conversion.
        val c = configuration.colorPalette
        val loc = configuration.localization
        // The configuration's layout direction is matched to the app's LayoutDirection only by its
        // constant name, so the two enumerations are linked by spelling alone; the configuration's
        // strings are passed through as they are.
        val locLib = AppLocalization(LayoutDirection.fromName(loc.layoutDirection.name), loc.strings)
        // Special page entries come straight from the configuration, unlike the navigation and
        // flag values, which are passed into the constructor.
        val spe = configuration.specialPagesEntries
        // The data class copy returns a new object and leaves the state passed in unmodified.
        return state.copy(
            applicationStatus = status.element,
            theme = c,
            localization = locLib,
            startingNavigationMenu = startingNavigationMenu,
            subNavigationRoutes = subNavigationRoutes,
            navigationMenus = navigationMenus,
            searchEnabled = searchEnabled,
            recommendationsEnabled = recommendationsEnabled,
            storeUrlAndroid = storeUrlAndroid,
            minRequiredVersionAndroid = minRequiredVersionAndroid,
            blockVPNConnection = blockVPNConnection,
            specialPagesEntries = spe,
            sideLoadDialogDismissible = sideLoadDialogDismissibleFlag,
            vpnErrorBarDisableAfter = vpnErrorBarDisableAfter
        )
    }
}
