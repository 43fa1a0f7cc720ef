package tv.accedo.elevate.feature.player.brightcove

/**
 * Why media could not be cast: none, blocked in the viewer's region, or not available.
 */
enum class CastErrorState { None, GeoBlocked, ContentUnavailable }
