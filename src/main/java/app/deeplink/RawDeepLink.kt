/*
 * Uses path itself as the deep link URI pattern, adding no scheme or host.
 */
package app.deeplink

import androidx.navigation.NavDeepLinkDslBuilder

internal class RawDeepLink(val path: String) : (NavDeepLinkDslBuilder) -> Unit {
    override fun invoke(navDeepLink: NavDeepLinkDslBuilder) {
        navDeepLink.uriPattern = path
    }
}
