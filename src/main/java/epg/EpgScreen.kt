package epg

import androidx.compose.runtime.Composable
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner
import androidx.navigation.NavBackStackEntry
import app.deeplink.RouteLists
import app.epg.EpgPageContent
import tv.accedo.elevate.domain.model.Asset
import tv.accedo.elevate.domain.model.Media
import tv.accedo.elevate.domain.model.cms.Page

/** The deep links of the guide's route "epg". */
val epgDeepLinks = RouteLists.create("epg", emptyList())

/**
 * The guide's destination: EpgPageContent for the back-stack entry being composed (the navigation
 * host provides it as the view-model store owner).
 */
@Composable
fun EpgScreen(page: Page, onAssetClick: (Asset) -> Unit, onMediaClick: (Media) -> Unit) {
    EpgPageContent(page, onAssetClick, onMediaClick)(LocalViewModelStoreOwner.current as NavBackStackEntry)
}
