/*
 * Renders a CMS page as a vertical list of rails, with an optional header holding the title and a
 * search button. Each rail sources its own data. Items already on the container show at once.
 * Otherwise the rail fetches from the content repository, obtained through a Hilt entry point, and
 * shows a loading row until the fetch ends. A rail whose lookup ends empty or fails takes no space
 * at all.
 */
package app.modular.ui

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Search
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.getValue
import androidx.compose.runtime.produceState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.theme.PaletteLocal
import app.ui.components.AppSurface
import app.ui.components.ContainerRow
import app.viewmodel.SingletonComponent
import dagger.hilt.EntryPoints
import tv.accedo.elevate.domain.model.Asset
import tv.accedo.elevate.domain.model.AuthState
import tv.accedo.elevate.domain.model.cms.Container
import tv.accedo.elevate.domain.model.cms.Page
import tv.accedo.elevate.domain.model.subscription.PackageType
import tv.app1001.android.R

/**
 * A CMS page of rails: each container is a row of its assets, loaded from the content service by
 * its query or recommendation list; a rail's title opens its "view all" listing, the header's
 * search button the search.
 */
@Composable
fun ModularPageContent(
    page: Page,
    onAssetSelected: (Asset) -> Unit,
    onAssetFocused: (Asset) -> Unit,
    onRetry: () -> Unit,
    onContainerSelected: (Container) -> Unit,
    showHeader: Boolean,
    onPlayClick: () -> Unit,
    onSeeAll: () -> Unit,
    authState: State<AuthState>,
    onLoginClick: () -> Unit,
    packageType: PackageType,
) {
    AppSurface {
        LazyColumn(modifier = Modifier.fillMaxSize()) {
            // The header is an ordinary lazy item, so it scrolls away with the rails instead of
            // staying pinned.
            if (showHeader) item {
                Row(verticalAlignment = Alignment.CenterVertically) {
                    Text(page.title, modifier = Modifier.weight(1f).padding(16.dp), fontSize = 22.sp, color = PaletteLocal.current.colorOnBackgroundColor())
                    IconButton(onClick = onSeeAll) {
                        Icon(Icons.Default.Search, contentDescription = stringResource(R.string.search), tint = PaletteLocal.current.colorOnBackgroundColor())
                    }
                }
            }
            // Each container gets its own ContainerContent, which loads its assets independently
            // of the other rails.
            items(page.containerList) { container ->
                ContainerContent(container, onAssetSelected, onContainerSelected, packageType)
            }
        }
    }
}

/** One rail: its assets, as given by the CMS or loaded from the content service. */
@Composable
private fun ContainerContent(
    container: Container,
    onAssetSelected: (Asset) -> Unit,
    onContainerSelected: (Container) -> Unit,
    packageType: PackageType,
) {
    val context = LocalContext.current.applicationContext
    // Null means "still loading". The initial value is the container's own items, or null when it
    // has none. The same pair serves as keys, so a different container in this slot restarts the
    // producer.
    val assets by produceState<List<Asset>?>(container.items.ifEmpty { null }, container) {
        // Items supplied by the CMS are final, and no fetch is made for them.
        if (value != null) return@produceState
        // EntryPoints.get is given the application context, which holds the app-wide Hilt
        // component.
        val repository = EntryPoints.get(context, SingletonComponent::class.java).contentRepository
        // A non-empty recommendation id wins over the query, and the item type's enum name is
        // passed along. A query load starts at offset 0 and is capped at carouselDisplayLimit. Any
        // failed Result becomes an empty list, which hides the rail.
        value = when {
            container.recommendationId.isNotEmpty() ->
                repository.fetchRecommendations(container.recommendationId, container.template.itemType.name)
            else -> repository.fetchContentFromQuery(container.query, 0, repository.carouselDisplayLimit)
        }.map { it.items }.getOrDefault(emptyList())
    }
    // An empty list, whether from an empty fetch or a failed one, removes the whole rail, header
    // included. Null still draws the loading row.
    if (assets?.isEmpty() == true) return
    val itemType = container.template.itemType
    // This follows the same rule as the grid: Portrait gives 3 columns at 2:3, and every other
    // type gives 2 columns at 16:9.
    ContainerRow(
        isLoading = assets == null,
        items = assets.orEmpty(),
        headerLayout = {
            Row(modifier = Modifier.fillMaxWidth().clickable { onContainerSelected(container) }.padding(horizontal = 16.dp, vertical = 8.dp)) {
                // The weight pushes "see all" to the far edge. The whole header row is the click
                // target that opens the container's listing.
                Text(container.title, modifier = Modifier.weight(1f), color = PaletteLocal.current.colorOnBackgroundColor())
                Text(stringResource(R.string.seeAll), color = PaletteLocal.current.accentColor())
            }
        },
        numOfCols = if (itemType == Container.ItemType.Portrait) 3 else 2,
        aspectRatio = if (itemType == Container.ItemType.Portrait) 2f / 3f else 16f / 9f,
        onItemClick = onAssetSelected,
        userSubscriptionType = packageType,
    )
}
