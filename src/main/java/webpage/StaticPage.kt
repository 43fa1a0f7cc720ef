package webpage

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.navigation.NavGraphBuilder
import androidx.navigation.compose.composable
import analytics.AnalyticsScreenView
import app.pages.LinkType
import app.theme.LocalPalette
import app.ui.components.AppSurface
import app.ui.components.AppTopBar
import app.ui.components.BackButton
import tv.accedo.elevate.domain.model.cms.Page

/**
 * Registers a static CMS page (terms, privacy, help) under its link type's route: the page's
 * title and its text. A page that is itself the start route has nowhere to go back to, so it
 * shows no back button.
 */
fun NavGraphBuilder.staticPage(page: Page, linkType: LinkType, startRoute: String, upPress: () -> Unit) {
    composable(route = linkType.route) {
        AppSurface {
            Column(modifier = Modifier.fillMaxSize().systemBarsPadding()) {
                AppTopBar(
                    navigationIcon = { if (linkType.route != startRoute) BackButton(onClick = upPress) },
                    title = page.title
                )
                Text(
                    text = page.contentText,
                    modifier = Modifier.verticalScroll(rememberScrollState()).padding(16.dp),
                    color = LocalPalette.current.colorOnBackgroundColor(),
                    style = MaterialTheme.typography.bodyMedium
                )
            }
        }
        AnalyticsScreenView(screenName = page.title, screenClass = "page")
    }
}
