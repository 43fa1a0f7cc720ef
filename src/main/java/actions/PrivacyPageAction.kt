/*
 * Passes the Privacy link type, imported as PrivacyDestination, and the entries' privacyPage to
 * PlaceholderFill.fillWithPage, then navigates to the returned route with the bottom bar shown.
 * with(entries) only lets privacyPage resolve against the SpecialPagesEntries.
 */
package actions

import app.navigation.HomeNavigator
import app.pages.PageTemplate.PlaceholderFill
import app.pages.LinkType.Privacy as PrivacyDestination
import tv.accedo.elevate.domain.model.cms.SpecialPagesEntries

class PrivacyPageAction(
    private val entries: SpecialPagesEntries,
    private val navigator: HomeNavigator,
) : () -> Unit {
    override fun invoke() {
        with(entries) {
            navigator.navigateToScreen(
                route = PlaceholderFill.fillWithPage(
                    PrivacyDestination,
                    privacyPage
                ),
                showBottomBar = true
            )
        }
    }
}
