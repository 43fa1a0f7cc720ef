/*
 * Sets the deep link's URI pattern to the app's custom scheme and host, followed by path.
 */
package app.deeplink

import androidx.navigation.NavDeepLinkDslBuilder

internal class AppDeepLink(val path: String) : (NavDeepLinkDslBuilder) -> Unit {
    override fun invoke(navDeepLink: NavDeepLinkDslBuilder) {
        navDeepLink.uriPattern = "streamingapp://tv.streaming-app.example/${path}"
    }
}
