package app.epg

import androidx.compose.runtime.Composable
import analytics.AnalyticsScreenView
import cyneren.PlayerController
import androidx.navigation.NavBackStackEntry as h_2
import tv.accedo.elevate.domain.model.Asset
import tv.accedo.elevate.domain.model.Media
import tv.accedo.elevate.domain.model.cms.Page

class EpgPageContent(
    private val page: Page,
    private val onAssetClick: (Asset) -> Unit,
    private val onMediaClick: (Media) -> Unit,
) {
    @Composable
    operator fun invoke(it: h_2) {
        PlayerController(
            page = page,
            onAssetClick = onAssetClick,
            onMediaClick = onMediaClick,
        )
        // The screen view is reported as "EPG" with page type "epg", after the player controller
        // in the same composition.
        AnalyticsScreenView(screenName = "EPG", screenClass = "epg")
    }
}
