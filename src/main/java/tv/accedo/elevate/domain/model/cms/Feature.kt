package tv.accedo.elevate.domain.model.cms

import kotlinx.serialization.Serializable

/**
 * A feature line of a plan (a text key) and whether the plan includes it.
 */
@Serializable
data class Feature(
    val name: String? = null,
    val included: Boolean? = null,
)
