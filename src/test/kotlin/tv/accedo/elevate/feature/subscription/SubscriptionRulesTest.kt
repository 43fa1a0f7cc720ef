/*
 * Builds the account, configuration and subscription layers by hand over a StubServer, an
 * in-memory Room database and DataStore files in a temporary folder, then drives the subscription
 * view models directly. Every test first signs the viewer in by one-time code and loads the
 * configuration. The two that use plans also wait for them to reach the control repository,
 * because the view model takes its plans from there when it is built. Work runs on Dispatchers.IO,
 * so the tests poll with waitFor, which idles the Robolectric main looper between checks.
 */
package tv.accedo.elevate.feature.subscription

import accedo.AccedoOneImpl
import android.app.Activity
import android.os.Looper
import androidx.datastore.core.DataStoreFactory
import androidx.datastore.preferences.core.PreferenceDataStoreFactory
import androidx.lifecycle.SavedStateHandle
import androidx.room.Room
import app.account.AccountRepositoryImpl
import app.account.ContentRepositoryImpl
import app.account.datasource.AccountDataSourceImpl
import app.cms.AccedoControlCmsService
import app.content.datasource.ContentDataSourceImpl
import app.control.AccedoControlRepositoryImpl
import app.datasource.coroutines.ApplicationConfigurationDataSourceImpl
import app.datasource.coroutines.ApplicationConfigurationSerializer
import app.datasource.coroutines.UserAppPreferencesDataSourceImpl
import app.datasource.coroutines.SessionPreferenceDataSourceImpl
import app.mapper.NavMenuToDomainMapper
import app.mapper.PageToDomainMapper
import app.service.AccedoControlService
import app.service.AccedoOnePublishService
import app.usecase.ActivateVoucherImpl
import app.usecase.GetActiveSubscription
import app.usecase.GetActiveSubscriptionImpl
import app.usecase.LoginUserImpl
import app.usecase.OtpValidationImpl
import app.usecase.SetActiveSubscriptionImpl
import app.usecase.SuperCellSubscriptionImpl
import assetmappers.AssetToDomainMapper
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.Purchase
import com.google.firebase.auth.FirebaseAuth
import connectivityimpl.ConnectivityCheckerImpl
import java.io.File
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.runBlocking
import local.LocalUserAuthDataSource
import login.firebase.FirebaseManagerImpl
import login.firebase.FirebaseStatusTokenObserver
import mapper.FavoriteToDomainMapper
import mapper.UserToDomainMapper
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import resultmappers.ResultToDomainMapper
import services.DeviceDataSourceImpl
import session.SessionManagerImpl
import stubserver.StubServer
import tv.accedo.elevate.data.local.LocalDatabase
import tv.accedo.elevate.data.local.datasource.LocalDataSourceImpl
import tv.accedo.elevate.domain.model.subscription.PackageType
import tv.accedo.elevate.domain.model.subscription.SubscriptionPaymentMethod
import tv.accedo.elevate.feature.subscription.screens.subscription.PaymentState
import tv.accedo.elevate.feature.subscription.screens.subscription.SubscriptionsViewModel
import tv.accedo.elevate.feature.subscription.screens.subscription_plan.SubscriptionPlanViewModel
import usecase.ConfigProviderImpl
import usecase.GetApplicationConfigurationImpl

/**
 * The subscription rules over the stub server and the billing stand-in: plans come from the
 * configuration, a store purchase is paid only when the store and the server say so, and a voucher
 * redeems only when the server accepts it.
 */
@RunWith(RobolectricTestRunner::class)
class SubscriptionRulesTest {

    @get:Rule
    val folder = TemporaryFolder()

    /**
     * Started in a field initializer, and JUnit runs each test on a fresh instance, so each test
     * gets its own server; its baseUrl feeds every service built below and stop() shuts it down.
     */
    private val server = StubServer.start()
    private val app = RuntimeEnvironment.getApplication()
    private val scope = CoroutineScope(Dispatchers.IO + SupervisorJob())
    private val database = Room.inMemoryDatabaseBuilder(app, LocalDatabase::class.java).build()

    /**
     * Each name gives its own file in the temporary folder, and the lazy fields call this once per
     * name, since DataStore refuses two active stores on one file in a process.
     */
    private fun preferences(name: String) = PreferenceDataStoreFactory.create(scope = scope) { File(folder.root, "$name.preferences_pb") }

    /**
     * One configuration store is handed to the control repository, the account data source and the
     * content chain in signedInWithConfiguration, so all of them hold the store the configuration
     * is written to.
     */
    private val configCache by lazy {
        ApplicationConfigurationDataSourceImpl(Dispatchers.IO, DataStoreFactory.create(ApplicationConfigurationSerializer, scope = scope) { File(folder.root, "config.json") })
    }
    private val appPreferences by lazy { UserAppPreferencesDataSourceImpl(preferences("app")) }
    private val localAuth by lazy { LocalUserAuthDataSource(preferences("auth")) }
    private val control by lazy {
        AccedoControlRepositoryImpl(
            app, Dispatchers.IO, AccedoControlService(server.baseUrl), AccedoOnePublishService(server.baseUrl),
            AccedoControlCmsService(server.baseUrl), configCache, appPreferences, PageToDomainMapper(), NavMenuToDomainMapper(PageToDomainMapper()),
        )
    }
    private val dataSource by lazy {
        // Set inside the lazy block, so the property is in place before the account data source is
        // built on first use.
        System.setProperty("middleware.baseUrl", server.baseUrl)
        FirebaseAuth.getInstance().signOut()
        AccountDataSourceImpl(
            Dispatchers.IO, UserToDomainMapper(), mapper.AssetToDomainMapper(), FavoriteToDomainMapper(), AccedoOneImpl(), configCache,
            FirebaseManagerImpl(FirebaseStatusTokenObserver()), appPreferences, localAuth, SessionManagerImpl(SessionPreferenceDataSourceImpl(preferences("session"))),
        )
    }
    /**
     * Evaluating appPreferences here forces its lazy store as soon as the test instance is built,
     * not on first use.
     */
    private val connectivity = ConnectivityCheckerImpl(appPreferences)

    @After
    fun stop() {
        // The test purchase is set on the BillingClient class, not on an instance, so it is
        // cleared here or the next test would start with it.
        BillingClient.setTestPurchase(null)
        database.close()
        server.stop()
    }

    /** Signs the catalog's viewer in by one-time code and loads the configuration from the CMS. */
    private fun signedInWithConfiguration() = runBlocking {
        // The account data source fills two of the repository's parameters.
        val repository = AccountRepositoryImpl(dataSource, localAuth, LocalDataSourceImpl(database.assetDao()), dataSource, GetActiveSubscription(dataSource), connectivity)
        val number = "+15550100001"
        LoginUserImpl(repository)(number, "").getOrThrow()
        // The stub server hands back the code it issued for this number; the !! throws if it holds
        // none.
        OtpValidationImpl(repository).validateOtp(number, server.otpFor(number)!!).getOrThrow()
        val mapper = AssetToDomainMapper()
        val remote = ContentDataSourceImpl(Dispatchers.IO, DeviceDataSourceImpl(configCache), configCache, mapper, ResultToDomainMapper(mapper))
        val content = ContentRepositoryImpl(scope, Dispatchers.IO, dataSource, localAuth, LocalDataSourceImpl(database.assetDao()), remote, configCache)
        GetApplicationConfigurationImpl(control, configCache, appPreferences, content)()
    }

    /**
     * Each call builds a new view model, so the plan list it starts with is whatever the control
     * repository holds at that moment; the saved state gives it an empty super-cell name and state
     * and the Free package type.
     */
    private fun viewModel() = SubscriptionsViewModel(
        connectivity, ActivateVoucherImpl(dataSource), SetActiveSubscriptionImpl(dataSource), GetActiveSubscriptionImpl(dataSource),
        ConfigProviderImpl(control), SuperCellSubscriptionImpl(dataSource),
        SavedStateHandle(mapOf("superCellUserName" to "", "superCellUserState" to "", "superCellPackageType" to PackageType.Free)), app,
    )

    /** Runs the main looper until [done] holds, while the IO calls to the stub server finish. */
    private fun waitFor(done: () -> Boolean) {
        // Polls for up to ten seconds: each round runs the tasks queued on the paused main looper,
        // then sleeps 20 ms so the IO threads can answer; a condition that holds on the third
        // round costs about 60 ms.
        val end = System.currentTimeMillis() + 10_000
        while (!done() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        // done() is checked once more after the loop, so a condition met right at the deadline
        // still passes.
        assertTrue("condition not reached in time", done())
    }

    /**
     * subscribe takes an Activity; this one is set up only when a test first touches it, so the
     * voucher test creates none.
     */
    private val activity: Activity by lazy { Robolectric.buildActivity(Activity::class.java).setup().get() }

    @Test
    fun plansComeFromTheConfigurationAndAStoreAttemptStaysUnpaid() {
        signedInWithConfiguration()
        waitFor { control.configState.value.androidSubscriptionPlansScreen.subscriptionOptions != null }
        val viewModel = viewModel()

        // Read right after construction with no wait, so the plans and the preselected premium
        // plan must be in the view model's first state.
        val state = viewModel.uiState.value
        assertEquals(listOf("Basic monthly", "Premium monthly"), state.subscriptionOptions?.subscriptionOptions?.options?.map { it.title })
        assertEquals("premium_monthly", state.selectedPlan?.planId)

        // The billing stand-in ends the flow as cancelled: a failed payment, nothing granted.
        viewModel.subscribe(activity)
        waitFor { viewModel.uiState.value.showSubscriptionPaymentStatus }
        assertEquals(PaymentState.PaymentFailed(BillingClient.BillingResponseCode.USER_CANCELED), viewModel.uiState.value.subscriptionStatus)
        assertTrue(runBlocking { GetActiveSubscription(dataSource)() }.getOrThrow().subscriptions.isEmpty())
    }

    @Test
    fun aPurchaseTheTestSetIsRegisteredAndShownAsTheCurrentPlan() {
        signedInWithConfiguration()
        waitFor { control.configState.value.androidSubscriptionPlansScreen.subscriptionOptions != null }
        // The server accepts the token before the flow runs, and the test purchase's productId and
        // token match the premium plan and the accepted token-1.
        server.acceptPurchase("token-1")
        BillingClient.setTestPurchase(
            Purchase("""{"productId":"premium_monthly","purchaseToken":"token-1","purchaseTime":1700000000000,"orderId":"order-1","acknowledged":false}""", "signature-1"),
        )
        val viewModel = viewModel()

        viewModel.subscribe(activity)
        waitFor { viewModel.uiState.value.subscriptionStatus == PaymentState.PaymentSuccess }

        // A separate view model reads the active subscription back from the server, so the
        // purchase shows as registered there and not only in the subscription screen's state.
        val plan = SubscriptionPlanViewModel(GetActiveSubscription(dataSource))
        waitFor { !plan.viewState.value.isLoading }
        assertEquals(SubscriptionPaymentMethod.GoogleWallet, plan.viewState.value.subscription?.paymentMethod)
    }

    @Test
    fun aVoucherIsRefusedUntilTheServerAcceptsIt() {
        signedInWithConfiguration()
        val viewModel = viewModel()

        viewModel.redeemVoucher("12345678")
        waitFor { viewModel.uiState.value.isError }
        assertEquals("INVALID_VOUCHER_CODE", viewModel.uiState.value.errorCode)

        // The same view model and the same code are used again, so the earlier refusal does not
        // stop a second attempt from succeeding.
        server.acceptVoucher("12345678")
        viewModel.redeemVoucher("12345678")
        waitFor { viewModel.uiState.value.isRedeemedSuccess }
    }
}
