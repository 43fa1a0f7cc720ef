package navigation.screens

import androidx.navigation.NavDeepLink
import app.deeplink.RouteLists

/** The deep links that open the language graph ("language"). */
val languageSelectorDeepLinks: List<NavDeepLink> = RouteLists.create("language", emptyList())
