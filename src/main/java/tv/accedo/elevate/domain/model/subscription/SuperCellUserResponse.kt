/*
 * Holds a user response decoded by kotlinx.serialization, with the JSON keys data, status and
 * permissions mapped onto nullable fields.
 */
package tv.accedo.elevate.domain.model.subscription

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class SuperCellUserResponse(
    @SerialName("data")
    val superCellData: SuperCellData?,
    @SerialName("status")
    val status: Int?,
    @SerialName("permissions")
    val permissions: List<String>?
)
