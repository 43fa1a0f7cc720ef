/*
 * Declares how the app reads configuration and CMS content. The configuration is exposed as a
 * StateFlow, and each fetcher suspends and reports failure as a Result. Keyed fetchers take a CMS
 * key together with RequestOptions.
 */
package app.repository

import app.request.RequestOptions
import kotlinx.coroutines.flow.StateFlow
import tv.accedo.elevate.domain.model.Localization
import tv.accedo.elevate.domain.model.cms.ApplicationConfiguration
import tv.accedo.elevate.domain.model.cms.LocaleData
import tv.accedo.elevate.domain.model.cms.Page
import tv.accedo.elevate.domain.model.cms.SubNavigationRoute
import tv.accedo.elevate.domain.model.cms.TopNavigationMenu

/**
 * The app's configuration and CMS content: the cached configuration, and the CMS's menus, routes,
 * pages, theme, locales and texts.
 */
interface AccedoControlRepository {
    /**
     * A StateFlow always holds a value, so a collector reads the current configuration straight
     * away.
     */
    val configState: StateFlow<ApplicationConfiguration>

    suspend fun loadConfiguration(): Result<Unit>

    suspend fun loadInitialData(): Result<Unit>

    suspend fun fetchLocales(): Result<List<LocaleData>>

    suspend fun fetchLocalization(key: String, requestOptions: RequestOptions): Result<Localization>

    suspend fun fetchMenu(key: String, requestOptions: RequestOptions): Result<List<TopNavigationMenu>>

    suspend fun fetchRoutes(key: String, requestOptions: RequestOptions): Result<List<SubNavigationRoute>>

    suspend fun fetchTheme(key: String, requestOptions: RequestOptions): Result<Map<String, Int>>

    suspend fun getPage(key: String, requestOptions: RequestOptions): Result<Page>
}
