package remote

import kotlinx.serialization.Serializable

/**
 * A page of a content query: the assets from the requested offset and how many match in all.
 */
@Serializable
data class QueryResult(
    val total: Int = 0,
    val assets: List<ContentAsset> = emptyList(),
)
