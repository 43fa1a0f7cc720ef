/*
 * Checks the two reducers that move the application state: one is built from a status holder, a
 * fetched configuration, menus and flags and copies all of them onto an incoming state, and five
 * status-only reducers each set one status and leave every other field alone. In both tests the
 * reducer is invoked as a function on an existing state, and the result is compared field by field
 * or as a whole copy.
 */
package app.viewmodel

import kotlin.jvm.internal.Ref
import localization.LayoutDirection
import menu.MenuItem
import navigation.SubNavigationRoute
import org.junit.Assert.assertEquals
import org.junit.Test
import tv.accedo.elevate.domain.model.DirectionalityType
import tv.accedo.elevate.domain.model.Localization
import tv.accedo.elevate.domain.model.cms.ApplicationConfiguration
import tv.accedo.elevate.domain.model.cms.ApplicationStatus
import tv.accedo.elevate.domain.model.cms.Page
import tv.accedo.elevate.domain.model.cms.SpecialPagesEntries

/**
 * The reducers that move the application state: a fetched configuration, and the status alone.
 */
class ApplicationStateReducerTest {

    @Test
    fun configurationIsCopiedIntoTheStateAndTheLocaleKept() {
        // The menu item is reused as the starting menu and inside the menu list, so both
        // assertions compare against the same instance.
        val home = MenuItem(title = "Home", page = Page.EMPTY, route = "page/home")
        val movie = SubNavigationRoute("Movie", "movie/{assetId}?autoPlay={autoPlay}", Page.EMPTY)
        // 0xFFFF0000 is a Long literal above Int.MAX_VALUE, so toInt keeps its low 32 bits and
        // yields a negative Int, which is the type the palette holds.
        val configuration = ApplicationConfiguration(
            colorPalette = mapOf("accent" to 0xFFFF0000.toInt()),
            localization = Localization(DirectionalityType.Rtl, mapOf("tryAgain" to "حاول مجددا")),
            specialPagesEntries = SpecialPagesEntries(termsAndConditionsPage = "terms"),
        )
        // The status reaches the reducer through a mutable Ref.ObjectRef set to ACTIVE beforehand,
        // and the trailing positional values match, in order, the fields asserted below from
        // searchEnabled to vpnErrorBarDisableAfter.
        val reducer = ApplicationStateReducer(
            Ref.ObjectRef<ApplicationStatus>().apply { element = ApplicationStatus.ACTIVE },
            configuration, home, listOf(movie), listOf(home),
            false, false, "https://store.example/app", "2.0.0", true, false, 30L,
        )

        // The incoming state carries only a locale code, which the configuration never supplies.
        val state = reducer(ApplicationState(localeCode = "ar"))

        assertEquals(ApplicationStatus.ACTIVE, state.applicationStatus)
        assertEquals(configuration.colorPalette, state.theme)
        // The domain's Rtl directionality has to come out as the layout direction Rtl, and the
        // right-to-left strings are copied through unchanged.
        assertEquals(LayoutDirection.Rtl, state.localization.layoutDirection)
        assertEquals("حاول مجددا", state.localization.strings["tryAgain"])
        assertEquals(home, state.startingNavigationMenu)
        assertEquals(listOf(movie), state.subNavigationRoutes)
        assertEquals(listOf(home), state.navigationMenus)
        assertEquals(false, state.searchEnabled)
        assertEquals(false, state.recommendationsEnabled)
        assertEquals("https://store.example/app", state.storeUrlAndroid)
        assertEquals("2.0.0", state.minRequiredVersionAndroid)
        assertEquals(true, state.blockVPNConnection)
        assertEquals(false, state.sideLoadDialogDismissible)
        assertEquals(30L, state.vpnErrorBarDisableAfter)
        assertEquals("terms", state.specialPagesEntries.termsAndConditionsPage)
        // This only passes if the reducer copies onto the incoming state rather than building a
        // fresh one.
        assertEquals("ar", state.localeCode)
    }

    @Test
    fun eachStatusReducerSetsItsStatusAndKeepsTheRest() {
        // Giving the starting state non-default fields means a reducer that reset them would fail
        // the equality below.
        val before = ApplicationState(localeCode = "en", storeUrlAndroid = "https://store.example/app")
        // Each reducer object is keyed to the status it must set, and the five distinct keys give
        // five separate checks.
        val reducers = mapOf(
            ActiveStatusReducer to ApplicationStatus.ACTIVE,
            TokenErrorStateReducer to ApplicationStatus.FIREBASE_TOKEN_ERROR,
            NoOpStatusUpdater to ApplicationStatus.NO_OP,
            OfflineStatusUpdater to ApplicationStatus.OFFLINE,
            VpnConnectedStatusUpdater to ApplicationStatus.VPN_CONNECTED,
        )

        for ((reducer, status) in reducers) {
            // Comparing against a copy that differs only in applicationStatus proves that the
            // locale code and store URL survive as well.
            assertEquals(before.copy(applicationStatus = status), reducer(before))
        }
    }
}
