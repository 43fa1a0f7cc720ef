package app.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonObject

/**
 * A CMS page entry with its linked entries resolved: containers, theme colours and the page that
 * signed-in users see instead.
 */
@Serializable
data class PageData(
    @SerialName("_meta") val meta: EntryMeta = EntryMeta(),
    val title: String = "",
    val template: String = "",
    val contentText: String = "",
    val slug: String = "",
    val containers: List<ContainerData> = emptyList(),
    val theme: JsonObject? = null,
    val entitledPage: PageData? = null,
)
