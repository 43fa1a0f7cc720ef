/*
 * Loads CMS configuration, locales, localization texts, menus, sub-navigation routes, themes and
 * pages, and exposes the cached application configuration as a flow. Each suspend call switches to
 * the injected dispatcher and wraps its work in runCatching, so errors come back as a failed
 * Result rather than being thrown. Raw JSON entries are read through ResponseReader or the CMS
 * service. Flat entries become key/value maps, while menus and pages are decoded into serializable
 * models and then passed through the injected mappers to domain types.
 */
package app.control

import android.content.Context
import android.graphics.Color
import app.cms.AccedoControlCmsService
import app.cms.JsonEntryUtils
import app.datasource.coroutines.ApplicationConfigurationDataSourceImpl
import datasource.DeviceDataSource
import app.mapper.NavMenuToDomainMapper
import app.mapper.PageToDomainMapper
import app.model.NavMenu
import app.model.PageData
import app.publish.ResponseReader
import app.repository.AccedoControlRepository
import app.request.RequestOptions
import app.request.ValidationException
import app.serialization.JsonProvider
import app.service.AccedoControlService
import app.service.AccedoOnePublishService
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.withContext
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import timber.log.Timber
import tv.accedo.elevate.domain.model.Localization
import tv.accedo.elevate.domain.model.getDirectionalityType
import tv.accedo.elevate.domain.model.cms.ApplicationConfiguration
import tv.accedo.elevate.domain.model.cms.LocaleData
import tv.accedo.elevate.domain.model.cms.Page
import tv.accedo.elevate.domain.model.cms.SubNavigationRoute
import tv.accedo.elevate.domain.model.cms.TopNavigationMenu

/**
 * The configuration, menus, routes, pages, theme, locales and texts from the CMS client, with the
 * cached configuration as a flow.
 */
class AccedoControlRepositoryImpl(
    internal val context: Context,
    private val scope: CoroutineDispatcher,
    internal val accedoControlService: AccedoControlService,
    private val accedoOnePublishService: AccedoOnePublishService,
    private val accedoControlCmsService: AccedoControlCmsService,
    private val applicationConfigurationDataSource: ApplicationConfigurationDataSourceImpl,
    private val settingsSource: DeviceDataSource,
    private val pageMapper: PageToDomainMapper,
    private val navMenuMapper: NavMenuToDomainMapper
) : AccedoControlRepository {

    /**
     * Sharing starts eagerly in a scope built from the dispatcher plus a SupervisorJob, so
     * collection begins when the repository is constructed. Readers see
     * ApplicationConfiguration.EMPTY until the data source's configFlow first emits.
     */
    override val configState: StateFlow<ApplicationConfiguration> =
        applicationConfigurationDataSource.configFlow
        .stateIn(
            CoroutineScope(scope + SupervisorJob()),
            started = SharingStarted.Eagerly,
            initialValue = ApplicationConfiguration.EMPTY
        )

    /**
     * The Result of getPublishFiles is unwrapped by rethrowing its exception inside runCatching,
     * so a failed fetch reaches the caller as a failed Result<Unit>. The success value is dropped.
     * The !! holds because isFailure guarantees an exception is present.
     */
    override suspend fun loadConfiguration(): Result<Unit> = withContext(scope) {
        kotlin.runCatching {
            val result = accedoControlService.getPublishFiles(context = context)
            if(result.isFailure){
                throw result.exceptionOrNull()!!
            }
        }
    }

    /**
     * Performs the same publish-files request with the same failure handling as loadConfiguration.
     */
    override suspend fun loadInitialData(): Result<Unit> = withContext(scope) {
        kotlin.runCatching {
            val result = accedoControlService.getPublishFiles(context = context)
            if(result.isFailure){
                throw result.exceptionOrNull()!!
            }
        }
    }

    /**
     * Keeps only the code and display name of each locale returned by the publish service.
     */
    override suspend fun fetchLocales(): Result<List<LocaleData>> = withContext(scope) {
        kotlin.runCatching {
            accedoOnePublishService.availableLocales(context).map{
                LocaleData(it.code, it.displayName)
            }
        }
    }

    override suspend fun fetchLocalization(key: String, requestOptions: RequestOptions): Result<Localization> = withContext(scope) {
        kotlin.runCatching {
            val config = ResponseReader.readJson(accedoOnePublishService, context, key, requestOptions).jsonObject
            val localization = LinkedHashMap<String, String>()
            // Copies every top-level string value except the _meta and title keys, in the entry's
            // own order. For example,
            // {"_meta":{..},"title":"T","directionality":"rtl","ok":"OK","n":3} yields
            // {directionality=rtl, ok=OK}, because non-string values such as numbers are skipped.
            config.forEach { configKey, value ->
                if (configKey != "_meta" && configKey != "title" && value is JsonPrimitive && value.isString) {
                    try {
                        localization[configKey] = value.content
                    } catch (e: IllegalArgumentException) {
                        Timber.e("Elevate: Error parsing color Key: " + configKey)
                    }
                }
            }
            // The directionality text is uppercased before lookup, so "rtl" is passed as "RTL". A
            // missing key is passed as an empty string.
            Localization(
                getDirectionalityType(localization["directionality"]?.uppercase().orEmpty()),
                localization
            )
        }
    }

    /**
     * Maps the menu's items to TopNavigationMenu, reusing the page mapper held by navMenuMapper.
     * Decode or mapping errors become a failed Result, which is logged at debug level and returned
     * unchanged.
     */
    override suspend fun fetchMenu(key: String, requestOptions: RequestOptions): Result<List<TopNavigationMenu>> = withContext(scope) {
        kotlin.runCatching {
            // An empty id fails fast with ValidationException, before any request is made.
            if (key.isEmpty()) {
                throw ValidationException("\"id\" can not be empty.")
            }
            val menu = accedoControlCmsService.getMenu(id = key, relatives = true, requestOptions = requestOptions)
            // A menu without an "items" field yields an empty list instead of a failure.
            menu["items"]?.let {
                JsonProvider.json.decodeFromJsonElement(ListSerializer(NavMenu.serializer()), it.jsonArray)
            }?: listOf()
        }.mapCatching{ menu ->
            menu.map { NavMenuData->
                TopNavigationMenu(
                    id = NavMenuData.id,
                    title = NavMenuData.title,
                    page = navMenuMapper.pageMapper.map(NavMenuData.pageData),
                    isDefault = NavMenuData.isDefault,
                    isHidden = NavMenuData.isHidden
                )
            }
        }.onFailure { thr ->
            Timber.d( "Error: ${thr.message}", thr)
        }
    }

    /**
     * Builds routes in stages. It reads the header, then its mapping entries, then the pages those
     * mappings point to, then the containers, items and themes those pages link to. It then
     * resolves all links back into the header before building one SubNavigationRoute per resolved
     * mapping.
     */
    override suspend fun fetchRoutes(key: String, requestOptions: RequestOptions): Result<List<SubNavigationRoute>> = withContext(scope) {
        kotlin.runCatching {
            val subNaviHeader = ResponseReader.readJson(accedoOnePublishService, context, key, requestOptions).jsonObject
            // A header with no "mappings" array gives an empty id list, and the later steps then
            // work on empty arrays.
            val mappingIds = subNaviHeader["mappings"]?.jsonArray?.map { it.jsonPrimitive.content } ?: listOf()
            val mappings = ResponseReader.readAll(accedoOnePublishService, context, mappingIds, requestOptions).jsonArray
            // Mappings without a "page" value are left out of the page lookup. Only the keys of
            // this map are used, so duplicate page ids collapse to a single request id.
            val mappingsByPage = mappings
                .filter { it.jsonObject["page"]?.jsonPrimitive?.content != null }
                .associateBy { it.jsonObject["page"]?.jsonPrimitive?.content!! }
            // Entries are keyed by entry id in insertion order. A relative with the same id as a
            // page replaces that page's entry when the second putAll runs.
            val entries = LinkedHashMap<String, JsonObject>()
            val pages = ResponseReader.readAll(accedoOnePublishService, context, mappingsByPage.keys.toList(), requestOptions).jsonArray
            entries.putAll(pages.associate { JsonEntryUtils.entryId(it.jsonObject) to it.jsonObject })
            // Entries referenced by the pages are fetched in one request and resolved into the header below
            val containerIds = pages.flatMap { JsonEntryUtils.linkedEntryIds("containers", it.jsonObject) }.distinct()
            val itemIds = pages.flatMap { JsonEntryUtils.linkedEntryIds("items", it.jsonObject) }.distinct()
            val themeIds = pages.flatMap { JsonEntryUtils.linkedEntryIds("theme", it.jsonObject) }.distinct()
            // The relatives request is skipped when no page links anything. The combined id list
            // is distinct within each kind, but the same id can still appear under two kinds.
            val relatives = if (containerIds.isEmpty() && itemIds.isEmpty() && themeIds.isEmpty()) {
                JsonArray(listOf())
            } else {
                ResponseReader.readAll(accedoOnePublishService, context, containerIds + itemIds + themeIds, requestOptions).jsonArray
            }
            entries.putAll(relatives.associate { JsonEntryUtils.entryId(it.jsonObject) to it.jsonObject })
            val subNaviDetail = JsonEntryUtils.resolveLinkedEntries(subNaviHeader, mappings, *entries.values.toTypedArray(), relatives)
            subNaviDetail["mappings"]?.jsonArray?.map {
                val mapping = it.jsonObject
                val title = mapping["title"]?.jsonPrimitive?.content.orEmpty()
                val route = mapping["route"]?.jsonPrimitive?.content.orEmpty()
                // A resolved mapping that has no "page" throws here, and runCatching turns that
                // into failure of the whole call.
                val pageData = JsonProvider.json.decodeFromJsonElement(PageData.serializer(), mapping["page"]!!)
                SubNavigationRoute(
                    title = title,
                    route = route,
                    page = pageMapper.map(pageData)
                )
            }?: listOf()
        }.onFailure { thr ->
            Timber.d( "Error: ${thr.message}", thr)
        }
    }

    /**
     * Parses each string value with Color.parseColor; for example "#FF0000" becomes 0xFFFF0000 as
     * an Int. A value the parser rejects is logged and skipped, while the remaining colours are
     * still returned.
     */
    override suspend fun fetchTheme(key: String, requestOptions: RequestOptions): Result<Map<String, Int>> = withContext(scope) {
        kotlin.runCatching {
            val theme = LinkedHashMap<String, Int>()
            ResponseReader.readJson(accedoOnePublishService, context, key, requestOptions).jsonObject.forEach { configKey, value ->
                if (configKey != "_meta" && configKey != "title" && value is JsonPrimitive && value.isString) {
                    try {
                        theme[configKey] = Color.parseColor(value.content)
                    } catch (e: IllegalArgumentException) {
                        Timber.e("Elevate: Error parsing color Key: " + configKey)
                    }
                }
            }
            theme
        }.onFailure { thr ->
            Timber.d("Error: ${thr.message}", thr)
        }
    }

    /**
     * Requests the page with its theme relatives and decodes it as PageData, then mapCatching
     * applies pageMapper. A decode or mapping error becomes a failed Result, which this method
     * does not log.
     */
    override suspend fun getPage(key: String, requestOptions: RequestOptions): Result<Page> = withContext(scope) {
        kotlin.runCatching {
           val details = accedoControlCmsService.getPageData(id = key, relatives = arrayOf("theme"), requestOptions = requestOptions)
            JsonProvider.json.decodeFromJsonElement(PageData.serializer(), details)
        }.mapCatching(pageMapper::map)
    }
}
