/*
 * Renders a CMS page for a navigation destination, records a screen view, and swaps in the page's
 * entitled variant once the user is logged in. The constructor carries the page and callbacks.
 * invoke holds the displayed page in remembered state, which a launched effect recomputes whenever
 * the auth state or page changes.
 */
package app.modular.navigation

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.navigation.NavBackStackEntry
import analytics.AnalyticsScreenView
import app.modular.ui.ModularPageContent
import tv.accedo.elevate.domain.model.Asset
import tv.accedo.elevate.domain.model.AuthState
import tv.accedo.elevate.domain.model.cms.Container
import tv.accedo.elevate.domain.model.cms.Page
import tv.accedo.elevate.domain.model.subscription.PackageType

class ModularPageComposable(val onAssetSelected: (Asset) -> Unit, val onAssetFocused: (Asset) -> Unit, val onRetry: () -> Unit, val onContainerSelected: (Container) -> Unit, val showHeader: Boolean, val onPlayClick: () -> Unit, val onSeeAll: () -> Unit, val authState: State<AuthState>, val onLoginClick: () -> Unit, val packageType: PackageType, val page: Page) {
    @Composable
    operator fun invoke(it: NavBackStackEntry) {
        val pageState = remember { mutableStateOf(page) }
        ModularPageContent(pageState.value, onAssetSelected, onAssetFocused, onRetry, onContainerSelected, showHeader, onPlayClick, onSeeAll, authState, onLoginClick, packageType)
        AnalyticsScreenView(page.title, "page")
        // Once logged in, show the entitled variant of the page if there is one
        LaunchedEffect(authState.value, page) {
            // Resets to the base page first, so logging out removes an entitled variant that was
            // shown earlier.
            pageState.value = page
            if (authState.value.isLoggedIn()) page.entitledPage?.let {
                // Copies only id, title, template, content text, containers and colors. Any other
                // Page fields take their defaults.
                pageState.value = Page(it.id, it.title, it.template, it.contentText, containerList = it.containerList, colorsMap = it.colorsMap)
            }
        }
    }
}
