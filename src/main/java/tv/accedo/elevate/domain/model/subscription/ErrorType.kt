package tv.accedo.elevate.domain.model.subscription

import kotlinx.serialization.Serializable

/**
 * The error the subscription service reports on a subscription. No code names one, so an
 * "error" value in the answer reads as null.
 */
@Serializable
enum class ErrorType
