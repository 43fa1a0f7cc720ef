/*
 * Holds one immutable snapshot of application-wide settings and status: locale, theme,
 * localization, navigation menus, feature switches, update requirements, VPN handling and the
 * loaded configuration. Every property has a default, so a data-class copy can change single
 * fields and keep the rest.
 */
package app.viewmodel

import localization.Localization as Localization2
import menu.MenuItem
import navigation.SubNavigationRoute as SubNavigationRoute2
import tv.accedo.elevate.domain.model.cms.ApplicationConfiguration
import tv.accedo.elevate.domain.model.cms.ApplicationStatus
import tv.accedo.elevate.domain.model.cms.SpecialPagesEntries

/**
 * By default search, recommendations and a dismissible side-load dialog are on and VPN blocking is
 * off, while strings and lists start empty.
 */
data class ApplicationState(
    val localeCode: String = "",
    val applicationStatus: ApplicationStatus = ApplicationStatus.NO_OP,
    val theme: Map<String, Int> = emptyMap(),
    val localization: Localization2 = Localization2.Default,
    val startingNavigationMenu: MenuItem? = null,
    val subNavigationRoutes: List<SubNavigationRoute2> = emptyList(),
    val navigationMenus: List<MenuItem> = emptyList(),
    val bottomNavigationMenus: List<MenuItem> = emptyList(),
    val searchEnabled: Boolean = true,
    val recommendationsEnabled: Boolean = true,
    val minRequiredVersionAndroid: String = "",
    val storeUrlAndroid: String = "",
    val sideLoadDialogDismissible: Boolean = true,
    val specialPagesEntries: SpecialPagesEntries = SpecialPagesEntries(),
    val blockVPNConnection: Boolean = false,
    val vpnErrorBarDisableAfter: Long = 10,
    val isLoading: Boolean = false,
    val isVpnConnected: Boolean = false,
    val applicationConfiguration: ApplicationConfiguration = ApplicationConfiguration.EMPTY,
) {
    companion object {
        /**
         * A single shared instance built from all defaults, equal to any ApplicationState() built
         * with no arguments.
         */
        val DEFAULT = ApplicationState()
    }
}
