/*
 * Holds the whole app configuration from the CMS as one serializable value in which every field
 * has a default, so an answer missing any key still decodes. Most defaults are empty or zero. The
 * exceptions are searchEnabled, recommendationsEnabled, sideLoadCheckEnabled and
 * sideLoadDialogDismissible, which start true, and vpnErrorBarDisableAfter and ovpPageSize, which
 * start at 10 and 20. The localization starts left-to-right with no texts, and the nested special
 * pages and subscription plans page start from their own defaults.
 */
package tv.accedo.elevate.domain.model.cms

import kotlinx.serialization.Serializable
import tv.accedo.elevate.domain.model.DirectionalityType
import tv.accedo.elevate.domain.model.Localization

/**
 * The app's configuration from the CMS: menus and routes, theme colours, texts, feature switches,
 * player and service settings, and the subscription plans page.
 */
@Serializable
data class ApplicationConfiguration(
    val topNavigationRoutes: List<TopNavigationMenu> = emptyList(),
    val subNavigationRoutes: List<SubNavigationRoute> = emptyList(),
    val startingPageId: String = "",
    val specialPagesEntries: SpecialPagesEntries = SpecialPagesEntries(),
    val colorPalette: Map<String, Int> = emptyMap(),
    val localization: Localization = Localization(DirectionalityType.Ltr, emptyMap()),
    val availableLocales: List<LocaleData> = emptyList(),
    val searchEnabled: Boolean = true,
    val searchDelayMs: Long = 0,
    val searchMinimumLetterThreshold: Int = 0,
    val recommendationsEnabled: Boolean = true,
    val minRequiredVersionAndroid: String = "",
    val storeUrlAndroid: String = "",
    val sideLoadCheckEnabled: Boolean = true,
    val sideLoadDialogDismissible: Boolean = true,
    val blockVpnConnections: Boolean = false,
    val vpnErrorBarDisableAfter: Long = 10,
    val timeoutForRefreshingHomepage: Long = 0,
    val carouselDisplayLimit: Int = 0,
    val ovpPageSize: Int = 20,
    val contentServiceUrl: String = "",
    val favoritesServiceUrl: String = "",
    val continueWatchingBaseUrl: String = "",
    val brightcoveAccountId: String = "",
    val brightcovePolicyKey: String = "",
    val deliveryRuleId: String = "",
    val googleImaCustomVast: String = "",
    val cuePointsFallback: String = "",
    val timeDelayToShowSkipIntro: Int = 0,
    val skipIntroDisplayInterval: Int = 0,
    val skipNextEpisodeCountdownTimer: Int = 0,
    val skipNextEpisodeCountDownDelay: Int = 0,
    val androidSubscriptionPlansScreen: SubscriptionOptions = SubscriptionOptions(),
    val resendOTPTimer: Int = 0,
    val countryDataList: List<CountryData> = emptyList(),
) {
    companion object {
        /**
         * One shared instance built from every default. As a data class, any configuration that
         * matches it field by field compares equal to EMPTY.
         */
        val EMPTY = ApplicationConfiguration()
    }
}
