package tv.accedo.elevate.domain.model.isp

/**
 * The partner services whose accounts the app can activate.
 */
enum class ISPType { OSN, TOD }
