package tv.accedo.elevate.domain.model.cms

import kotlinx.serialization.Serializable

/**
 * The kind of a plan option; undefined when the CMS names none.
 */
@Serializable
enum class OptionType { undefined }
