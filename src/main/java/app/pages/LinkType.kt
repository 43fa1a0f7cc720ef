package app.pages

/**
 * The static CMS pages the app links to, each with the route its page is registered under.
 */
enum class LinkType(val route: String) {
    Terms("terms"),
    Privacy("privacy"),
    Help("help"),
}
