/*
 * Shows a bottom-navigation label for a menu item on one unwrapped 10sp line, with overflow left
 * visible rather than clipped or ellipsized.
 */
package actions

import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.sp
import localization.localizedString
import menu.MenuItem
import tv.accedo.elevate.domain.model.cms.Page
import tv.app1001.android.R

/** Label slot composable for a [MenuItem] inside the bottom navigation. */
class MenuItemLabelComposable(private val item: MenuItem) {
    @Composable
    operator fun invoke() {
        Text(
            when (item.page.template) {
                // Pages with the MORE template ignore item.title and always show the localized
                // "more" string; every other template shows the title.
                Page.Template.MORE -> localizedString(R.string.more)
                else -> item.title
            },
            fontSize = 10.sp,
            overflow = TextOverflow.Visible,
            softWrap = false,
            maxLines = 1
        )
    }
}
