package tv.accedo.elevate.domain.model

import kotlinx.serialization.Serializable

/**
 * The configuration's texts by key and the layout direction they are written in; the UI's own
 * localization class is built from it by the direction's name.
 */
@Serializable
data class Localization(
    val layoutDirection: DirectionalityType,
    val strings: Map<String, String>,
)
