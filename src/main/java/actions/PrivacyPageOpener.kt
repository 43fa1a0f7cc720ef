/*
 * Opens the CMS privacy page by putting its entry id into the privacy link template and pushing
 * the resulting path.
 */
package actions

import app.navigation.HomeNavigator
import app.pages.LinkType
import app.pages.PageTemplate
import tv.accedo.elevate.domain.model.cms.SpecialPagesEntries

class PrivacyPageOpener(
    val entries: SpecialPagesEntries,
    val navigator: HomeNavigator,
) : () -> Unit {
    override fun invoke() {
        val path = PageTemplate.PlaceholderFill.fillWithId(
            LinkType.Privacy,
            entries.privacyPage,
        )
        // The second argument is replaceTop, set to true here. The sign-in and OTP push actions
        // pass false.
        navigator.push(path, true)
    }
}
