package tv.accedo.elevate.domain.model.cms

import kotlinx.serialization.Serializable

/**
 * The billing period of a plan; undefined when the CMS names none.
 */
@Serializable
enum class PeriodType { monthly, undefined }
