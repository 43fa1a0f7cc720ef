package remote

import kotlinx.serialization.Serializable

/**
 * A page of search or recommendation results and how many there are in all.
 */
@Serializable
data class SearchResult(
    val total: Int = 0,
    val results: List<ContentAsset> = emptyList(),
)
