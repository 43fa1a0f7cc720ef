package remote

import kotlinx.serialization.Serializable

/**
 * An artwork of a content asset: its kind (Poster, Backdrop, Banner, Logo, ...) and its address.
 */
@Serializable
data class ContentImage(
    val type: String = "",
    val url: String = "",
)
