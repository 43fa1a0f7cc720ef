package downloads

import app.deeplink.RouteLists

/**
 * The links that open the downloads page.
 */
val downloadsDeepLinks = RouteLists.create("downloads", emptyList())
