package search

import app.deeplink.RouteLists

/**
 * The deep links that open the search graph.
 */
val searchDeepLinks = RouteLists.create("search", emptyList())
