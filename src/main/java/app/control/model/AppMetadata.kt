package app.control.model

import kotlinx.serialization.Serializable
import tv.accedo.elevate.domain.model.cms.SubscriptionOptions

/**
 * The application's metadata in the CMS: the ids of its menu, routes, theme and texts entries, its
 * starting page, feature switches and the addresses and settings of the services it uses. Each
 * field is one value of ApplicationConfiguration or names the entry it is read from.
 */
@Serializable
data class AppMetadata(
    val menuId: String = "",
    val routesId: String = "",
    val themeId: String = "",
    val localizationId: String = "",
    val defaultLocale: String = "",
    val startingPageId: String = "",
    val termsAndConditionsPage: String = "",
    val privacyPage: String = "",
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
    val introFileAndroid: String = "",
    val introAudioFileAndroid: String = "",
    val androidSubscriptionPlansScreen: SubscriptionOptions = SubscriptionOptions(),
    val resendOTPTimer: Int = 0,
    val countryDataList: List<tv.accedo.elevate.domain.model.cms.CountryData> = emptyList(),
)
