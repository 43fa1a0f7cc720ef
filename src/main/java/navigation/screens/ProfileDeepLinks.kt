package navigation.screens

import androidx.navigation.NavDeepLink
import app.deeplink.RouteLists

/** The deep links that open the profile graph ("profile"). */
val profileDeepLinks: List<NavDeepLink> = RouteLists.create("profile", emptyList())
