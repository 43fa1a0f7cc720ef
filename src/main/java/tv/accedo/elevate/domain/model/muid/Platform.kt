package tv.accedo.elevate.domain.model.muid

/**
 * The platform sent in the middleware's platform header.
 */
enum class Platform { ANDROID }
