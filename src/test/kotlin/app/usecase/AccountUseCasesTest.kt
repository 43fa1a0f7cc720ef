/*
 * Wires the real account data source and repository to a stub server, an in-memory Room database
 * and DataStore files in a temporary folder, then runs the sign-in and session use cases end to
 * end. signIn requests a code and validates it with the code the server recorded; validateSession
 * chains the account, token refresh, muid update and session saving. The session test runs three
 * phases in a fixed order, missing, expired, then valid, each one reusing the stores the previous
 * phase left.
 */
package app.usecase

import accedo.AccedoOneImpl
import androidx.datastore.core.DataStoreFactory
import androidx.datastore.preferences.core.PreferenceDataStoreFactory
import androidx.room.Room
import app.account.AccountRepositoryImpl
import app.account.datasource.AccountDataSourceImpl
import app.datasource.coroutines.ApplicationConfigurationDataSourceImpl
import app.datasource.coroutines.ApplicationConfigurationSerializer
import app.datasource.coroutines.SessionPreferenceDataSourceImpl
import app.datasource.coroutines.UserAppPreferencesDataSourceImpl
import app.domain.impl.UpdateUserMuidImpl
import app.domain.impl.UserSessionUseCase
import com.google.firebase.auth.FirebaseAuth
import connectivityimpl.ConnectivityCheckerImpl
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import local.LocalUserAuthDataSource
import login.firebase.FirebaseManagerImpl
import login.firebase.FirebaseStatusTokenObserver
import mapper.AssetToDomainMapper
import mapper.FavoriteToDomainMapper
import mapper.UserToDomainMapper
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import preferences.PreferencesDataSource
import session.SessionIdProvider
import session.SessionManagerImpl
import stubserver.StubServer
import tv.accedo.elevate.data.local.LocalDatabase
import tv.accedo.elevate.data.local.datasource.LocalDataSourceImpl
import tv.accedo.elevate.domain.model.device.DeviceInfo
import usecase.ObserveAuthStateImpl
import usecase.ValidateSessionImpl
import java.io.File

/**
 * The account use cases over the data layer and the stub server: sign-in by one-time code, and
 * the session rule for a valid, an expired and a missing session.
 */
@RunWith(RobolectricTestRunner::class)
class AccountUseCasesTest {

    /**
     * A new folder for each test keeps preference files from leaking state between tests.
     */
    @get:Rule
    val folder = TemporaryFolder()

    private val server = StubServer.start()
    private val database = Room.inMemoryDatabaseBuilder(RuntimeEnvironment.getApplication(), LocalDatabase::class.java).build()

    /**
     * One file per name; each name is created once, through the lazy properties below, since two
     * DataStores cannot be active on one file.
     */
    private fun preferences(name: String) = PreferenceDataStoreFactory.create { File(folder.root, "$name.preferences_pb") }

    private val appPreferences by lazy { UserAppPreferencesDataSourceImpl(preferences("app")) }
    private val sessionPreferences by lazy { SessionPreferenceDataSourceImpl(preferences("session")) }
    private val localAuth by lazy { LocalUserAuthDataSource(preferences("auth")) }

    private val dataSource by lazy {
        // Set before the data source exists; the signOut clears any Firebase user left by an
        // earlier test.
        System.setProperty("middleware.baseUrl", server.baseUrl)
        FirebaseAuth.getInstance().signOut()
        AccountDataSourceImpl(
            Dispatchers.IO, UserToDomainMapper(), AssetToDomainMapper(), FavoriteToDomainMapper(), AccedoOneImpl(),
            ApplicationConfigurationDataSourceImpl(Dispatchers.IO, DataStoreFactory.create(ApplicationConfigurationSerializer) { File(folder.root, "config") }),
            FirebaseManagerImpl(FirebaseStatusTokenObserver()), appPreferences, localAuth, SessionManagerImpl(sessionPreferences),
        )
    }

    private val repository by lazy {
        val afterSignOut = ConnectivityCheckerImpl(appPreferences)
        AccountRepositoryImpl(dataSource, localAuth, LocalDataSourceImpl(database.assetDao()), dataSource, GetActiveSubscription(dataSource), afterSignOut)
    }

    private val validateSession by lazy {
        // Device details, the session id source and the session store are fixed, so the saved
        // session can be checked through sessionPreferences.
        val saveSession = SaveUserSession(
            dataSource,
            DeviceInfo("device-1", "Brand", "Maker", "Model", "35", "phone"),
            object : SessionIdProvider { override suspend fun sessionId() = "en" },
            object : PreferencesDataSource { override val store = sessionPreferences },
        )
        val store = UserSessionUseCase(AccountUseCase(repository), RefreshUserTokenImpl(repository), UpdateUserMuidImpl(dataSource), saveSession)
        // Each call to validateSession() runs this chain against the repository's current state;
        // the test calls it after each phase.
        ValidateSessionImpl(repository, store)
    }

    @After
    fun stop() {
        database.close()
        server.stop()
    }

    private suspend fun signIn(number: String) {
        assertTrue(LoginUserImpl(repository)(number, "").isSuccess)
        // The server records each code it sends; otpFor returns it, and !! fails the test if no
        // code went to the number.
        assertTrue(OtpValidationImpl(repository).validateOtp(number, server.otpFor(number)!!).isSuccess)
    }

    @Test
    fun signInByOneTimeCodeThenMuidAndNoSubscription() = runBlocking {
        val number = "+15550100001"
        // The login result's to field echoes the number the code was sent to.
        assertEquals(number, LoginUserImpl(repository)(number, "").getOrThrow().to)
        val code = server.otpFor(number)!!

        assertTrue(OtpValidationImpl(repository).validateOtp(number, code).isSuccess)
        // After validation the user counts as logged in; a muid can then be created, and a new
        // user has no active subscriptions.
        assertTrue(ObserveAuthStateImpl(repository)().first().isLoggedIn())
        assertTrue(CreateUserMuidImpl(dataSource)().getOrThrow().muid.isNotEmpty())
        assertTrue(GetActiveSubscription(dataSource)().getOrThrow().subscriptions.isEmpty())
    }

    @Test
    fun sessionRuleRefreshesAndLinksOnlyAValidSession() = runBlocking {
        // Missing: nobody signed in, so no refresh and no muid link; the session is still saved.
        assertTrue(RefreshUserTokenImpl(repository)().isFailure)
        validateSession()
        assertEquals("", appPreferences.getMuid())
        assertTrue(sessionPreferences.sessionUuidFlow.first().isNotEmpty())

        // Expired: credentials are stored but the sign-in service has no user any more.
        signIn("+15550100001")
        // Clears the Firebase user while the local credentials remain, so the auth state still
        // reads logged in but the refresh fails.
        FirebaseAuth.getInstance().signOut()
        assertTrue(ObserveAuthStateImpl(repository)().first().isLoggedIn())
        assertTrue(RefreshUserTokenImpl(repository)().isFailure)
        validateSession()
        // An expired session must not link a muid either.
        assertEquals("", appPreferences.getMuid())

        // Valid: the token refreshes and the muid is linked to the user.
        signIn("+15550100001")
        // A fresh sign-in restores the Firebase user, so the refresh now succeeds with true.
        assertTrue(RefreshUserTokenImpl(repository)().getOrThrow())
        validateSession()
        // Only this valid phase leaves a muid.
        assertTrue(appPreferences.getMuid().isNotEmpty())
    }
}
