package tv.accedo.elevate.domain.model.login

import kotlinx.serialization.Serializable

/**
 * The answer to sending a one-time code by SMS: the full number it went to.
 */
@Serializable
data class SendSMSResponse(val to: String = "")
