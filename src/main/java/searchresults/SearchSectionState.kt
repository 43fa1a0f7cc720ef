package searchresults

import tv.accedo.elevate.domain.model.Asset

/**
 * One section of the search results (movies, shows or series): its title, the results loaded so
 * far, the last page loaded and how many there are, and whether it is chosen as a filter tab
 * (index is the page its filter search asks for).
 */
data class SearchSectionState(
    val titleResVal: Int,
    val items: List<Asset> = emptyList(),
    val isLoading: Boolean = false,
    val isError: Boolean = false,
    val page: Int = 0,
    val pageCount: Int = 0,
    val isSelected: Boolean = false,
    val index: Int = 0,
)
