/*
 * A no-argument callback that opens the terms page through the home navigator.
 */
package actions

import app.navigation.HomeNavigator
import app.pages.LinkType
import app.pages.PageTemplate
import tv.accedo.elevate.domain.model.cms.SpecialPagesEntries

class OpenTermsAction(
    private val specialPages: SpecialPagesEntries,
    private val navigator: HomeNavigator,
) : () -> Unit {

    override operator fun invoke() {
        // Fills the Terms placeholder template with the ID of the special-pages terms entry.
        val termsPage = PageTemplate.PlaceholderFill.fillWithId(LinkType.Terms, specialPages.termsAndConditionsPage)
        navigator.navigateToScreen(termsPage, true)
    }
}
