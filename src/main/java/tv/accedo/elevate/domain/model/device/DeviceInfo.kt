package tv.accedo.elevate.domain.model.device

/**
 * The device the app runs on, as sessions and push registration report it.
 */
data class DeviceInfo(
    val id: String,
    val brand: String,
    val manufacturer: String,
    val model: String,
    val osVersion: String,
    val type: String,
)
