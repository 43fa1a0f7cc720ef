/*
 * Drives phone sign-in through LoginViewModel and OtpValidationViewModel, built over the real
 * account stack, a configuration loaded from the stub server, an in-memory Room database and
 * DataStore files in a temporary folder. requestCode runs the phone screen and returns the full
 * number the code went to. Each test then hands a code to a fresh OTP view model and runs
 * validateOtpCodeJob; the code is either the server's printed one or one sure to differ. The lazy
 * properties chain: the view models read config, repository and dataSource, and the first read of
 * dataSource points the middleware at the server.
 */
package tv.accedo.elevate.feature.login

import accedo.AccedoOneImpl
import androidx.compose.ui.text.input.TextFieldValue
import androidx.datastore.core.DataStoreFactory
import androidx.datastore.preferences.core.PreferenceDataStoreFactory
import androidx.room.Room
import app.account.AccountRepositoryImpl
import app.account.AppDataProvider
import app.account.datasource.AccountDataSourceImpl
import app.cms.AccedoControlCmsService
import app.control.AccedoControlRepositoryImpl
import app.datasource.coroutines.ApplicationConfigurationDataSourceImpl
import app.datasource.coroutines.ApplicationConfigurationSerializer
import app.datasource.coroutines.SessionPreferenceDataSourceImpl
import app.datasource.coroutines.UserAppPreferencesDataSourceImpl
import app.domain.impl.UpdateUserMuidImpl
import app.login.otp.validateOtpCodeJob
import app.repository.ContentRepository
import app.mapper.NavMenuToDomainMapper
import app.mapper.PageToDomainMapper
import app.service.AccedoControlService
import app.service.AccedoOnePublishService
import app.usecase.ConfigProvider
import app.usecase.GetActiveSubscription
import app.usecase.LoginUserImpl
import app.usecase.LoginUserSocialMediaImpl
import app.usecase.OtpValidationImpl
import app.usecase.SvodOtpValidationImpl
import app.usecase.UpdateUserPhoneNumberAccount
import com.google.firebase.auth.FirebaseAuth
import connectivityimpl.ConnectivityCheckerImpl
import java.io.File
import java.lang.reflect.Proxy
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import local.LocalUserAuthDataSource
import login.firebase.FirebaseManagerImpl
import login.firebase.FirebaseStatusTokenObserver
import login.ui.LoginRequest
import mapper.AssetToDomainMapper
import mapper.FavoriteToDomainMapper
import mapper.UserToDomainMapper
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import session.SessionManagerImpl
import stubserver.StubServer
import tv.accedo.elevate.data.local.LocalDatabase
import tv.accedo.elevate.data.local.datasource.LocalDataSourceImpl
import tv.accedo.elevate.feature.login.ui.login.LoginViewModel
import tv.accedo.elevate.feature.login.ui.otp.OtpValidationViewModel
import usecase.GetApplicationConfigurationImpl
import usecase.ObserveAuthStateImpl

/**
 * Phone sign-in through the two screens' view models against the stub server: the number gets a
 * code, the printed code signs the person in, a wrong code is refused and shown as invalid.
 */
@RunWith(RobolectricTestRunner::class)
class PhoneSignInTest {

    /**
     * Fresh for each test, so DataStore files do not carry over.
     */
    @get:Rule
    val folder = TemporaryFolder()

    private val server = StubServer.start()
    private val app = RuntimeEnvironment.getApplication()
    private val database = Room.inMemoryDatabaseBuilder(app, LocalDatabase::class.java).build()

    /**
     * Each name may be used only once per test, since DataStore refuses two active instances over
     * one file.
     */
    private fun preferences(name: String) = PreferenceDataStoreFactory.create { File(folder.root, "$name.preferences_pb") }

    private val appPreferences by lazy { UserAppPreferencesDataSourceImpl(preferences("app")) }
    private val localAuth by lazy { LocalUserAuthDataSource(preferences("auth")) }
    /**
     * One instance is shared by control and dataSource, so the configuration loaded below sits in
     * the cache that both of them read.
     */
    private val configCache by lazy {
        ApplicationConfigurationDataSourceImpl(Dispatchers.IO, DataStoreFactory.create(ApplicationConfigurationSerializer) { File(folder.root, "config") })
    }
    /**
     * All three services point at the stub server.
     */
    private val control by lazy {
        AccedoControlRepositoryImpl(
            app, Dispatchers.IO, AccedoControlService(server.baseUrl), AccedoOnePublishService(server.baseUrl),
            AccedoControlCmsService(server.baseUrl), configCache, appPreferences, PageToDomainMapper(), NavMenuToDomainMapper(PageToDomainMapper()),
        )
    }
    private val dataSource by lazy {
        System.setProperty("middleware.baseUrl", server.baseUrl)
        // FirebaseAuth is process-wide, so this drops any user left signed in by an earlier test.
        FirebaseAuth.getInstance().signOut()
        AccountDataSourceImpl(
            Dispatchers.IO, UserToDomainMapper(), AssetToDomainMapper(), FavoriteToDomainMapper(), AccedoOneImpl(), configCache,
            FirebaseManagerImpl(FirebaseStatusTokenObserver()), appPreferences, localAuth, SessionManagerImpl(SessionPreferenceDataSourceImpl(preferences("session"))),
        )
    }
    private val repository by lazy {
        // Built here only as the repository's last argument.
        val afterSignOut = ConnectivityCheckerImpl(appPreferences)
        AccountRepositoryImpl(dataSource, localAuth, LocalDataSourceImpl(database.assetDao()), dataSource, GetActiveSubscription(dataSource), afterSignOut)
    }
    /**
     * Lazy, so the configuration is fetched once, the first time a view model is built. The
     * content proxy throws from every method, and since a Java proxy sends toString, equals and
     * hashCode to its handler too, those throw as well.
     */
    private val config by lazy {
        // Only the configuration is needed here; content is never asked for.
        val content = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(ContentRepository::class.java)) { _, _, _ ->
            error("no content call expected")
        } as ContentRepository
        // A lazy initializer cannot suspend, so the loading blocks here.
        runBlocking {
            GetApplicationConfigurationImpl(control, configCache, appPreferences, content)()
            // The control repository's configuration follows the cache a moment later.
            control.configState.first { it.countryDataList.isNotEmpty() }
        }
        // Built only after the wait above, so control already holds a configuration with
        // countries.
        ConfigProvider(control)
    }

    /**
     * A new view model on each call, so no state passes from one request to the next.
     */
    private fun loginViewModel() = LoginViewModel(
        LoginUserImpl(repository), LoginUserSocialMediaImpl(repository), config, AppDataProvider(appPreferences),
        UpdateUserMuidImpl(dataSource), GetActiveSubscription(dataSource),
    )

    private fun otpViewModel() = OtpValidationViewModel(
        OtpValidationImpl(repository), SvodOtpValidationImpl(repository), LoginUserImpl(repository), config,
        UpdateUserMuidImpl(dataSource), GetActiveSubscription(dataSource), UpdateUserPhoneNumberAccount(repository),
    )

    /** Enters [number] on the phone screen and sends it; returns the number the code went to. */
    private suspend fun requestCode(number: String): String {
        val login = loginViewModel()
        // The country code is set apart from the number; for "5550100002" the full number becomes
        // "+15550100002".
        login.onCountryCodeChange("+1")
        login.onUserNameChange(TextFieldValue(number))
        // The number must pass validation before the login request is sent through LoginRequest.
        assertTrue(login.validatePhoneNumber())
        LoginRequest(login).login()
        val state = login.state.value
        assertTrue(state.isPhoneNumberValidated)
        assertEquals(number, state.phoneNumber)
        // The code goes to the chosen country code and the number together.
        assertEquals("+1$number", state.fullNumber)
        // This full number is the key used both for server.otpFor and for the validation.
        return state.fullNumber
    }

    @After
    fun stop() {
        database.close()
        server.stop()
    }

    @Test
    fun thePrintedCodeSignsThePersonIn() = runBlocking {
        // The +964 entry comes from the loaded configuration, so its presence shows that config
        // was loaded.
        assertTrue(loginViewModel().state.value.countryData.any { it.code == "+964" })
        val fullNumber = requestCode("5550100002")

        val otp = otpViewModel()
        // Uses the code the server printed for the full number; the !! fails the test if no code
        // was sent.
        otp.updateOtpCode(server.otpFor(fullNumber)!!)
        validateOtpCodeJob(otp, fullNumber)

        assertTrue(otp.otpState.value.isValidated)
        // The repository's auth state confirms the sign-in beyond the view model's own flag.
        assertTrue(ObserveAuthStateImpl(repository)().first().isLoggedIn())
    }

    @Test
    fun aWrongCodeIsShownAsInvalidAndSignsNobodyIn() = runBlocking {
        val fullNumber = requestCode("5550100003")
        // Picks a code that cannot equal the printed one: "111111" if the server printed "000000",
        // otherwise "000000".
        val wrong = if (server.otpFor(fullNumber) == "000000") "111111" else "000000"

        val otp = otpViewModel()
        otp.updateOtpCode(wrong)
        validateOtpCodeJob(otp, fullNumber)

        // The refusal shows as an invalid code, and the view model's state does not report a
        // sign-in.
        assertTrue(otp.otpState.value.isInvalidCode)
        assertFalse(otp.otpState.value.isLoggedIn)
        // The repository stays signed out as well.
        assertFalse(ObserveAuthStateImpl(repository)().first().isLoggedIn())
    }
}
