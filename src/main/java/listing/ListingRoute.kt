package listing

/** The view-all route under the name the navigation graph imports. */
typealias ListingRoute = app.category.ViewAllRoute
