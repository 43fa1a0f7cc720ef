package tv.accedo.elevate.domain.model.cms

import kotlinx.serialization.Serializable

/**
 * The plans offered, and the key naming this set of plans.
 */
@Serializable
data class Plans(
    val options: List<Option>? = null,
    val key: String? = null,
)
