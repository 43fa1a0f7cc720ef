package app.epg

import androidx.compose.runtime.Composable
import analytics.AnalyticsScreenView
import cyneren.ProgramGuide
import androidx.navigation.NavBackStackEntry
import tv.accedo.elevate.domain.model.Asset
import tv.accedo.elevate.domain.model.Media
import tv.accedo.elevate.domain.model.cms.Page

class EpgPageContent(
    private val page: Page,
    private val onAssetClick: (Asset) -> Unit,
    private val onMediaClick: (Media) -> Unit,
) {
    @Composable
    operator fun invoke(navBackStackEntry: NavBackStackEntry) {
        ProgramGuide(
            page = page,
            onAssetClick = onAssetClick,
            onMediaClick = onMediaClick,
        )
        // The screen view is reported as "EPG" with page type "epg", after the guide
        // in the same composition.
        AnalyticsScreenView(screenName = "EPG", screenClass = "epg")
    }
}
