/*
 * The configuration is built in one fixed chain: the CMS configuration is loaded, then the
 * metadata is read, and the metadata's ids name the menu, routes, theme and localization to fetch
 * in the resolved locale. Any failure in that chain hands back the configuration last cached in
 * the data source instead. After either path, a content sync is attempted and its outcome is
 * ignored. The cache is written only by a fully successful load, and the sync runs after that
 * write.
 */
package usecase

import app.control.AccedoControlRepositoryImpl
import app.control.fetchMetadata
import app.datasource.coroutines.ApplicationConfigurationDataSourceImpl
import app.datasource.coroutines.UserAppPreferencesDataSourceImpl
import app.repository.ContentRepository
import app.request.RequestOptions
import kotlinx.coroutines.flow.first
import tv.accedo.elevate.domain.model.cms.ApplicationConfiguration
import tv.accedo.elevate.domain.model.cms.SpecialPagesEntries

/**
 * Assembles the application configuration from the CMS (metadata, menu, routes, theme, texts in
 * the user's language, locales) and caches it; when the CMS fails, the cached one is used.
 */
class GetApplicationConfigurationImpl(
    private val accedoControlRepository: AccedoControlRepositoryImpl,
    private val applicationConfigurationDataSource: ApplicationConfigurationDataSourceImpl,
    private val preferences: UserAppPreferencesDataSourceImpl,
    private val contentRepository: ContentRepository,
) {
    /**
     * Any throwable from load(), including a failed Result unwrapped by getOrThrow, switches to
     * the cached configuration. A failure while reading that cache is not caught, so it reaches
     * the caller.
     */
    suspend operator fun invoke(): ApplicationConfiguration {
        val configuration = runCatching { load() }.getOrElse {
            applicationConfigurationDataSource.getApplicationConfiguration()
        }
        // The catalogue sync reads the content service address from the cached configuration.
        runCatching { contentRepository.syncContent() }
        // The sync's result is dropped, so the configuration returned is the same whether or not
        // the sync worked.
        return configuration
    }

    /**
     * Every fetch is unwrapped with getOrThrow, so the first failing call ends the load before
     * updateCache and leaves the old cache in place.
     */
    private suspend fun load(): ApplicationConfiguration {
        val repository = accedoControlRepository
        // Only a failure matters here; the loaded value is not used, but it must come before the
        // metadata that the later fetches depend on.
        repository.loadConfiguration().getOrThrow()
        val metadata = repository.fetchMetadata().getOrThrow()
        // The language the user chose wins over the CMS default.
        val locale = preferences.preferencesFlow.first().localeCode.ifEmpty { metadata.defaultLocale }
        // For example, a stored localeCode of "" with a CMS defaultLocale of "en" gives "en",
        // while a stored "ar" gives "ar". The options go to the menu, routes, theme and
        // localization fetches, but fetchLocales takes none.
        val options = RequestOptions(locale)
        // Besides the five fetched parts, every field is copied unchanged from the metadata.
        val configuration = ApplicationConfiguration(
            topNavigationRoutes = repository.fetchMenu(metadata.menuId, options).getOrThrow(),
            subNavigationRoutes = repository.fetchRoutes(metadata.routesId, options).getOrThrow(),
            startingPageId = metadata.startingPageId,
            specialPagesEntries = SpecialPagesEntries(
                termsAndConditionsPage = metadata.termsAndConditionsPage,
                privacyPage = metadata.privacyPage,
            ),
            colorPalette = repository.fetchTheme(metadata.themeId, options).getOrThrow(),
            localization = repository.fetchLocalization(metadata.localizationId, options).getOrThrow(),
            availableLocales = repository.fetchLocales().getOrThrow(),
            searchEnabled = metadata.searchEnabled,
            searchDelayMs = metadata.searchDelayMs,
            searchMinimumLetterThreshold = metadata.searchMinimumLetterThreshold,
            recommendationsEnabled = metadata.recommendationsEnabled,
            minRequiredVersionAndroid = metadata.minRequiredVersionAndroid,
            storeUrlAndroid = metadata.storeUrlAndroid,
            sideLoadCheckEnabled = metadata.sideLoadCheckEnabled,
            sideLoadDialogDismissible = metadata.sideLoadDialogDismissible,
            blockVpnConnections = metadata.blockVpnConnections,
            vpnErrorBarDisableAfter = metadata.vpnErrorBarDisableAfter,
            timeoutForRefreshingHomepage = metadata.timeoutForRefreshingHomepage,
            carouselDisplayLimit = metadata.carouselDisplayLimit,
            contentServiceUrl = metadata.contentServiceUrl,
            favoritesServiceUrl = metadata.favoritesServiceUrl,
            continueWatchingBaseUrl = metadata.continueWatchingBaseUrl,
            brightcoveAccountId = metadata.brightcoveAccountId,
            brightcovePolicyKey = metadata.brightcovePolicyKey,
            deliveryRuleId = metadata.deliveryRuleId,
            googleImaCustomVast = metadata.googleImaCustomVast,
            cuePointsFallback = metadata.cuePointsFallback,
            timeDelayToShowSkipIntro = metadata.timeDelayToShowSkipIntro,
            skipIntroDisplayInterval = metadata.skipIntroDisplayInterval,
            skipNextEpisodeCountdownTimer = metadata.skipNextEpisodeCountdownTimer,
            skipNextEpisodeCountDownDelay = metadata.skipNextEpisodeCountDownDelay,
            androidSubscriptionPlansScreen = metadata.androidSubscriptionPlansScreen,
            resendOTPTimer = metadata.resendOTPTimer,
            countryDataList = metadata.countryDataList,
        )
        // The write comes after every fetch has succeeded, so a partial configuration never
        // replaces the cached one that invoke falls back to.
        applicationConfigurationDataSource.updateCache(configuration)
        return configuration
    }
}
