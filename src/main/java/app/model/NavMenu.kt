package app.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * An item of a CMS menu: its title and the page it opens, resolved.
 */
@Serializable
data class NavMenu(
    @SerialName("_meta") val meta: EntryMeta = EntryMeta(),
    val title: String = "",
    @SerialName("page") val pageData: PageData = PageData(),
    val isDefault: Boolean = false,
    val isHidden: Boolean = false,
) {
    val id: String
        get() = meta.id
}
