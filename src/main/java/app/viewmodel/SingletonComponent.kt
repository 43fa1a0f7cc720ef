/*
 * Wires the dependencies by hand: each lazy initializer names the shared instances it needs, so
 * reading contentRepository first builds the account data source, the Room database and the
 * configuration store if they do not exist yet. Every DataStore runs on one IO scope whose
 * supervisor job keeps one failing child from cancelling the others. Most accessors hand back the
 * cached instances, while accountUseCase, appDataProvider, userSessionUseCase and two of the
 * companion's providers build a new object on each call over them. The retained-component builder
 * ties this graph to each activity's ViewModelComponent.
 */
package app.viewmodel

import accedo.AccedoOneImpl
import android.app.Application
import androidx.datastore.core.DataStoreFactory
import androidx.datastore.preferences.core.PreferenceDataStoreFactory
import androidx.datastore.preferences.preferencesDataStoreFile
import androidx.room.Room
import app.account.AccountRepositoryImpl
import app.account.AppDataProvider
import app.account.ContentRepositoryImpl
import app.account.LocalAssetRepository
import app.account.ShowService
import app.account.datasource.AccountDataSourceImpl
import app.cms.AccedoControlCmsService
import app.content.datasource.ContentDataSourceImpl
import app.control.AccedoControlRepositoryImpl
import app.datasource.coroutines.ApplicationConfigurationDataSourceImpl
import app.datasource.coroutines.ApplicationConfigurationSerializer
import app.datasource.coroutines.SessionPreferenceDataSourceImpl
import app.datasource.coroutines.UserAppPreferencesDataSourceImpl
import app.mapper.NavMenuToDomainMapper
import app.mapper.PageToDomainMapper
import app.service.AccedoControlService
import app.service.AccedoOnePublishService
import app.di.ServiceLocator
import app.di.StoreModule
import app.domain.impl.UpdateUserMuidImpl
import app.domain.impl.UserSessionUseCase
import app.usecase.AccountUseCase
import app.usecase.RefreshUserTokenImpl
import app.usecase.SaveUserSession
import kotlinx.coroutines.flow.first
import preferences.PreferencesDataSource
import session.SessionIdProvider
import app.usecase.GetActiveSubscriptionImpl
import app.usecase.GetShowDetailsImpl
import com.brightcove.player.edge.Catalog
import com.brightcove.player.event.EventEmitterImpl
import app.usecase.GetDeviceAppInfoImpl
import assetmappers.AssetToDomainMapper
import connectivityimpl.ConnectivityCheckerImpl
import dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder
import dagger.hilt.android.internal.managers.SavedStateHandleHolder
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import local.LocalAnalyticsDataSourceHelper
import local.LocalUserAuthDataSource
import login.firebase.FirebaseManagerImpl
import login.firebase.FirebaseStatusTokenObserver
import mapper.AssetToDomainMapper as AccountAssetMapper
import mapper.FavoriteToDomainMapper
import mapper.UserToDomainMapper
import network.ConnectivityManager
import network.VpnDetector
import resources.StringResourceProvider
import resultmappers.ResultToDomainMapper
import services.DeviceDataSourceImpl
import session.SessionManagerImpl
import tv.accedo.elevate.app.ElevateApplication
import tv.accedo.elevate.app.autorefresh.ApplicationObserverImpl
import tv.accedo.elevate.data.local.LocalDatabase
import tv.accedo.elevate.data.local.datasource.LocalDataSourceImpl
import tv.accedo.elevate.domain.model.device.DeviceInfo
import usecase.ConfigProviderImpl

/**
 * The application's object graph: creates the data sources, repositories and services once, on
 * first use, for the activity-retained components and view models built from it. The CMS and the
 * middleware are reached at the settings `cms.baseUrl` and `middleware.baseUrl` (system properties).
 */
class SingletonComponent(private val application: Application) : BaseElevateApplication() {
    /**
     * DataStore does its file reads and writes in this scope, so Dispatchers.IO keeps them off the
     * main thread.
     */
    private val applicationScope = CoroutineScope(Dispatchers.IO + SupervisorJob())

    /**
     * Creates a new DataStore for the file on every call; DataStore allows only one active
     * instance per file in a process, which holds here because each name below is passed once,
     * inside a lazy block that runs once.
     */
    private fun preferences(name: String) =
        PreferenceDataStoreFactory.create(scope = applicationScope) { application.preferencesDataStoreFile(name) }

    /**
     * A getter, not a stored value: it is read again on each access, so each of the three services
     * built in accedoControlRepository takes the system property as it was at that moment, with
     * middleware.baseUrl used only when cms.baseUrl is unset.
     */
    private val cmsBaseUrl: String
        get() = System.getProperty("cms.baseUrl") ?: System.getProperty("middleware.baseUrl").orEmpty()

    @JvmField
    val contextHolder = ContextHolder(application)
    /**
     * Room builds the database object here but opens the elevate.db file only on the first query,
     * such as the first call through localDataSource's DAO.
     */
    val database by lazy { Room.databaseBuilder(application, LocalDatabase::class.java, "elevate.db").build() }
    /**
     * Each of these stores has its own file name; giving two of them the same name would create
     * two DataStores for one file.
     */
    val appPreferences by lazy { UserAppPreferencesDataSourceImpl(preferences("app_preferences")) }
    val sessionPreferences by lazy { SessionPreferenceDataSourceImpl(preferences("session_preferences")) }
    val localUserAuthDataSource by lazy { LocalUserAuthDataSource(preferences("user_auth")) }
    val localAnalyticsDataSourceHelper by lazy { LocalAnalyticsDataSourceHelper(preferences("analytics")) }
    /**
     * A typed DataStore read and written through ApplicationConfigurationSerializer rather than a
     * preferences map; this one instance is shared by the control repository, the account, content
     * and device data sources and the service locator, so all of them read one cached
     * configuration.
     */
    val configurationCache by lazy {
        ApplicationConfigurationDataSourceImpl(
            Dispatchers.IO,
            DataStoreFactory.create(ApplicationConfigurationSerializer, scope = applicationScope) {
                application.preferencesDataStoreFile("app_configuration")
            },
        )
    }
    val firebaseStatusTokenObserver by lazy { FirebaseStatusTokenObserver() }
    val stringResourceProvider by lazy { StringResourceProvider() }
    val connectivityManager by lazy { ConnectivityManager(application) }
    val vpnDetector by lazy { VpnDetector(application) }
    /**
     * Invokes the use case once and caches its result, not the use case, so the app info is read a
     * single time per process.
     */
    val appInfo by lazy { GetDeviceAppInfoImpl(application)() }
    /**
     * Device fields for SaveUserSession: Settings.Secure.getString may return null, so the id goes
     * through orEmpty; the SDK level becomes text, for example 34 becomes "34", and the device
     * type is fixed to "phone".
     */
    val deviceInfo by lazy {
        DeviceInfo(
            android.provider.Settings.Secure.getString(application.contentResolver, android.provider.Settings.Secure.ANDROID_ID).orEmpty(),
            android.os.Build.BRAND, android.os.Build.MANUFACTURER, android.os.Build.MODEL,
            android.os.Build.VERSION.SDK_INT.toString(), "phone",
        )
    }

    /**
     * The three services take cmsBaseUrl as it is at this moment; two separate PageToDomainMapper
     * instances are made, one passed directly and one inside NavMenuToDomainMapper.
     */
    private val accedoControlRepository by lazy {
        AccedoControlRepositoryImpl(
            application, Dispatchers.IO, AccedoControlService(cmsBaseUrl), AccedoOnePublishService(cmsBaseUrl),
            AccedoControlCmsService(cmsBaseUrl), configurationCache, appPreferences, PageToDomainMapper(),
            NavMenuToDomainMapper(PageToDomainMapper()),
        )
    }
    /**
     * One instance serves several roles: AccountRepositoryImpl takes it twice, and
     * ContentRepositoryImpl, the use cases, cmsApi and the companion's providers share it; its
     * session manager uses sessionPreferences, the same store userSessionUseCase hands to
     * SaveUserSession.
     */
    private val accountDataSource by lazy {
        AccountDataSourceImpl(
            Dispatchers.IO, UserToDomainMapper(), AccountAssetMapper(), FavoriteToDomainMapper(), AccedoOneImpl(),
            configurationCache, FirebaseManagerImpl(firebaseStatusTokenObserver), appPreferences, localUserAuthDataSource,
            SessionManagerImpl(sessionPreferences),
        )
    }
    /**
     * The first access opens the Room database through its asset DAO; the content repository, the
     * account repository and the show service all share this one local data source.
     */
    val localDataSource by lazy { LocalDataSourceImpl(database.assetDao()) }
    val contentRepository by lazy {
        // One mapper instance is shared by ContentDataSourceImpl and ResultToDomainMapper, so both
        // map assets through the same object.
        val mapper = AssetToDomainMapper()
        ContentRepositoryImpl(
            applicationScope, Dispatchers.IO, accountDataSource, localUserAuthDataSource, localDataSource,
            ContentDataSourceImpl(Dispatchers.IO, DeviceDataSourceImpl(configurationCache), configurationCache, mapper, ResultToDomainMapper(mapper)),
            configurationCache,
        )
    }
    private val connectivityChecker by lazy { ConnectivityCheckerImpl(appPreferences) }
    /**
     * accountDataSource fills two parameters, and a new GetActiveSubscription over it is made
     * here, separate from the GetActiveSubscriptionImpl that provideGetActiveSubscription builds.
     */
    val accountRepository by lazy {
        AccountRepositoryImpl(
            accountDataSource, localUserAuthDataSource, localDataSource, accountDataSource,
            app.usecase.GetActiveSubscription(accountDataSource), connectivityChecker,
        )
    }
    /**
     * The application observer and provideConfigProvider both use this one provider, so they see
     * the same control repository.
     */
    private val configProvider by lazy { ConfigProviderImpl(accedoControlRepository) }
    val applicationObserver by lazy { ApplicationObserverImpl(configProvider) }
    private val showService by lazy { ShowService(LocalAssetRepository(localDataSource), localUserAuthDataSource) }
    /**
     * The downloads' locator shares the preference, connectivity and configuration instances and
     * the application scope with the rest of the graph.
     */
    private val serviceLocator by lazy {
        ServiceLocator(StoreModule(application), appPreferences, connectivityManager, configurationCache, applicationScope)
    }
    /**
     * Reads the configuration on first access and keeps the resulting Catalog, so an account id or
     * policy key that changes in configurationCache later does not reach it.
     */
    val catalog by lazy {
        val configuration = configurationCache.getApplicationConfiguration()
        Catalog(EventEmitterImpl(), configuration.brightcoveAccountId, configuration.brightcovePolicyKey)
    }

    /**
     * These accessors return the cached lazy instances, so every caller shares one object; cmsApi
     * and accountDataSource return the very same instance.
     */
    fun accedoControlRepositoryImpl() = accedoControlRepository

    fun accountDataSource() = accountDataSource

    /** The middleware's account, subscription and ISP calls, as the use cases take them. */
    fun cmsApi() = accountDataSource

    fun showService() = showService

    /** The downloads: their store, transfers and settings. */
    fun apiClient() = serviceLocator

    /**
     * Unlike the accessors around it, this and appDataProvider build a new object on each call
     * over the shared repository or preferences.
     */
    fun accountUseCase() = AccountUseCase(accountRepository)

    fun appDataProvider() = AppDataProvider(appPreferences)

    fun connectivityChecker() = connectivityChecker

    /** The session's token refresh and muid, with the session sent in the interface language. */
    fun userSessionUseCase() = UserSessionUseCase(
        accountUseCase(), RefreshUserTokenImpl(accountRepository), UpdateUserMuidImpl(accountDataSource),
        SaveUserSession(
            accountDataSource, deviceInfo,
            object : SessionIdProvider {
                // first() suspends until the preferences store emits, then takes that one value,
                // so each call reads the current localeCode rather than following later changes.
                override suspend fun sessionId() = appPreferences.preferencesFlow.first().localeCode
            },
            object : PreferencesDataSource {
                // SaveUserSession's preferences are the session store, the same one
                // SessionManagerImpl in accountDataSource uses.
                override val store = sessionPreferences
            },
        ),
    )

    /**
     * Does nothing: no fields of the application are filled from this graph.
     */
    override fun inject(app: ElevateApplication) = Unit

    /** Each activity's retained component, built as ActivityRetainedComponentManager asks for it. */
    override fun retainedComponentBuilder(): ActivityRetainedComponentBuilder = object : ActivityRetainedComponentBuilder {
        // The saved-state holder is ignored and the builder returns itself, so build needs no
        // earlier call.
        override fun savedStateHandleHolder(holder: SavedStateHandleHolder) = this

        // Each build makes a new ViewModelComponent with its own retained lifecycle, all pointing
        // back to this one singleton component.
        override fun build() = ViewModelComponent(this@SingletonComponent)
    }

    /** The application context, as the view models that need one read it. */
    class ContextHolder(@JvmField val context: Application)

    /**
     * Static entry points for Java callers; being in the companion they can reach the private
     * configProvider, showService and accountDataSource. provideConfigProvider returns the shared
     * provider, while the other two build a new use case on each call.
     */
    companion object {
        @JvmStatic
        fun provideConfigProvider(component: SingletonComponent) = component.configProvider

        @JvmStatic
        fun provideGetShowDetails(component: SingletonComponent) =
            GetShowDetailsImpl(component.showService, component.contentRepository)

        @JvmStatic
        fun provideGetActiveSubscription(component: SingletonComponent) = GetActiveSubscriptionImpl(component.accountDataSource)
    }
}
