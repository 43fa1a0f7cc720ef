/*
 * Describes one module on the screen: its tab title, its assets, a loading flag and its layout
 * template.
 */
package app.mycontent

import tv.accedo.elevate.domain.model.Asset
import tv.accedo.elevate.domain.model.cms.Container

data class MyContentModuleState(
    val tabTitle: Int = -1,
    val items: List<Asset> = emptyList(),
    val isLoading: Boolean = false,
    val template: Container.Template = Container.Template.Carousel(Container.ItemType.Portrait),
)
