/*
 * Passes the Terms link type, imported as TermsAndConditionsDestination, and the entries'
 * termsAndConditionsPage to PlaceholderFill.fillWithPage, then navigates to the resulting route
 * with the bottom bar shown. with(entries) only lets termsAndConditionsPage resolve against the
 * SpecialPagesEntries.
 */
package actions

import app.navigation.HomeNavigator
import app.pages.PageTemplate.PlaceholderFill
import app.pages.LinkType.Terms as TermsAndConditionsDestination
import tv.accedo.elevate.domain.model.cms.SpecialPagesEntries

class TermsAndConditionsPageAction(
    private val entries: SpecialPagesEntries,
    private val navigator: HomeNavigator,
) : () -> Unit {
    override fun invoke() {
        with(entries) {
            navigator.navigateToScreen(
                route = PlaceholderFill.fillWithPage(
                    TermsAndConditionsDestination,
                    termsAndConditionsPage,
                ),
                showBottomBar = true,
            )
        }
    }
}
