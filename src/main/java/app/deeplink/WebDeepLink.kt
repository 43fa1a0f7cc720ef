/*
 * Sets the deep link's URI pattern to the HTTPS web host, followed by path.
 */
package app.deeplink

import androidx.navigation.NavDeepLinkDslBuilder

class WebDeepLink(val path: String) : (NavDeepLinkDslBuilder) -> Unit {
    override fun invoke(navDeepLink: NavDeepLinkDslBuilder) {
        navDeepLink.uriPattern = "https://www.streaming-app.example/${path}"
    }

}
