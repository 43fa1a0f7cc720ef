/*
 * Wraps the app top bar for the plan screen, padding it below the status bar, taking its title
 * from a localized string resource and wiring the back button to the supplied callback; the
 * scaffold calls it as TopBarContent(onBackClick)().
 */
package app.subscription

import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import localization.localizedString as translatedString
import app.ui.components.BackButton
import app.ui.components.AppTopBar as ElevateTopBar
import tv.app1001.android.R

/**
 * The scaffold's top bar of the current-plan screen: its title and a back button.
 */
class TopBarContent(private val onBackClick: () -> Unit) {
    @Composable
    operator fun invoke() {
        ElevateTopBar(
            modifier = Modifier.statusBarsPadding(),
            title = translatedString(R.string.subscriptionPlan),
            navigationIcon = { BackButton(onClick = onBackClick, isTransparent = false) },
        )
    }
}
