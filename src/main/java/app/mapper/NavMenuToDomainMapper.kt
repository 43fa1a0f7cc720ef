package app.mapper

/**
 * Maps CMS menu items to the app's menu entries; their pages go through [pageMapper].
 */
class NavMenuToDomainMapper(val pageMapper: PageToDomainMapper)
