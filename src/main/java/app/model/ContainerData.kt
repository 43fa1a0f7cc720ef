package app.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * A container entry of a CMS page as the CMS sends it: its title, its template name (such as
 * PORTRAIT or WIDE), its layout (carousel or grid) and the content query or recommendation list
 * that fills it.
 */
@Serializable
data class ContainerData(
    @SerialName("_meta") val meta: EntryMeta = EntryMeta(),
    val title: String = "",
    val template: String = "",
    val layout: String = "",
    val query: String = "",
    val recommendationId: String = "",
)
