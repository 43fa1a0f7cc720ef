package navigation

/**
 * Maps CMS sub-routes to navigation paths; ElevateViewModel takes it but builds the paths itself.
 */
class RouteMapToSubNavigationItemMapper
