package category

import tv.accedo.elevate.domain.model.Asset
import tv.accedo.elevate.domain.model.cms.Container

/**
 * A category or view-all grid: the title, the items loaded so far (pages are appended), whether a
 * page is loading or failed, how many items the last page reported, whether more pages exist, the
 * orientation (1 portrait, 2 wide) and the grid's template. The recommendations' loader keeps its
 * own loading flag and offset.
 */
data class CategoryViewState(
    val title: String = "",
    val items: List<Asset> = emptyList(),
    val loading: Boolean = false,
    val error: Boolean = false,
    val itemCount: Int = 0,
    val hasMore: Boolean = false,
    val orientation: Int = 1,
    val container: Container.Template = Container.Template.Grid(Container.ItemType.Portrait),
    val isLoading: Boolean = false,
    val offset: Int = 0,
)
