package app.model

import kotlinx.serialization.Serializable

/**
 * The `_meta` block of a CMS entry: its id and the kind of entry it is.
 */
@Serializable
data class EntryMeta(
    val id: String = "",
    val typeAlias: String = "",
)
