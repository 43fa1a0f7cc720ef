/*
 * Wires the real account stack (data source, repository and settings view model) over a stub
 * server, an in-memory Room database and DataStore files in a temporary folder. It then drives the
 * view model's log-out and delete actions and checks both its UI state and the stored sign-in. The
 * properties are lazy and build in a chain: viewModel reads repository, which reads dataSource.
 * The first read of dataSource points the middleware at the server and signs out any leftover
 * user. Every test signs in first through signIn, so that first read happens there, and a test
 * that swaps the sign-in service must do it before then.
 */
package tv.accedo.elevate.app.ui.more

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
import app.usecase.CreateUserMuidImpl
import app.usecase.DeleteMuidImpl
import app.usecase.DeleteMuidLocallyImpl
import app.usecase.DeleteUserAccountImpl
import app.usecase.GetActiveSubscription
import app.usecase.GetActiveSubscriptionImpl
import app.usecase.GetSafeModeStatusImpl
import app.usecase.GetUserImpl
import app.usecase.LoginUserImpl
import app.usecase.LoginUserSocialMediaImpl
import app.usecase.LogoutUser
import app.usecase.OtpValidationImpl
import app.usecase.PostSafeModeStatusImpl
import app.usecase.RefreshUserTokenImpl
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.auth.FirebaseAuthRecentLoginRequiredException
import connectivityimpl.ConnectivityCheckerImpl
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import local.LocalUserAuthDataSource
import login.firebase.FirebaseManager
import login.firebase.FirebaseManagerImpl
import login.firebase.FirebaseStatusTokenObserver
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
import usecase.ObserveAuthStateImpl
import java.io.File

/**
 * The settings page's account rules over the use cases and the stub server: logging out ends the
 * session, deleting the account removes the user and its data on the server, and a deletion that
 * the sign-in service refuses until the person signs in again keeps the session.
 */
@RunWith(RobolectricTestRunner::class)
class MoreSettingsViewModelTest {

    /**
     * JUnit gives each test a fresh folder and deletes it afterwards, so stored preferences never
     * carry over from one test to the next.
     */
    @get:Rule
    val folder = TemporaryFolder()

    /**
     * Started when the test instance is built; stop shuts it down after each test.
     */
    private val server = StubServer.start()
    private val database = Room.inMemoryDatabaseBuilder(RuntimeEnvironment.getApplication(), LocalDatabase::class.java).build()

    /**
     * Each name may be used only once per test, since DataStore refuses two active instances over
     * one file; the lazy properties below keep it so.
     */
    private fun preferences(name: String) = PreferenceDataStoreFactory.create { File(folder.root, "$name.preferences_pb") }

    private val appPreferences by lazy { UserAppPreferencesDataSourceImpl(preferences("app")) }
    /**
     * Shared by the data source, the repository and the view model, so the assertions read the
     * same stored credentials that the code writes.
     */
    private val localAuth by lazy { LocalUserAuthDataSource(preferences("auth")) }

    /** The sign-in service, which a test may replace before the data source is first used. */
    private var firebase: FirebaseManager = FirebaseManagerImpl(FirebaseStatusTokenObserver())

    /**
     * The first read has side effects, so the order in which things are first used matters.
     */
    private val dataSource by lazy {
        System.setProperty("middleware.baseUrl", server.baseUrl)
        // FirebaseAuth is one instance for the whole process, so a user left signed in by an
        // earlier test is dropped here.
        FirebaseAuth.getInstance().signOut()
        // Takes the current value of firebase, so a replacement made after this point is never
        // seen.
        AccountDataSourceImpl(
            Dispatchers.IO, UserToDomainMapper(), AssetToDomainMapper(), FavoriteToDomainMapper(), AccedoOneImpl(),
            ApplicationConfigurationDataSourceImpl(Dispatchers.IO, DataStoreFactory.create(ApplicationConfigurationSerializer) { File(folder.root, "config") }),
            firebase, appPreferences, localAuth,
            SessionManagerImpl(SessionPreferenceDataSourceImpl(preferences("session"))),
        )
    }

    /**
     * The same instance goes to both the repository and the view model.
     */
    private val afterSignOut by lazy {
        ConnectivityCheckerImpl(appPreferences)
    }

    private val repository by lazy {
        // dataSource fills two of the constructor's slots and also backs GetActiveSubscription.
        AccountRepositoryImpl(dataSource, localAuth, LocalDataSourceImpl(database.assetDao()), dataSource, GetActiveSubscription(dataSource), afterSignOut)
    }

    /** Built as the factory map builds it. */
    private val viewModel by lazy {
        MoreSettingsViewModel(
            GetUserImpl(repository), RefreshUserTokenImpl(repository), LoginUserSocialMediaImpl(repository), LogoutUser(repository),
            DeleteUserAccountImpl(repository), DeleteMuidImpl(dataSource), DeleteMuidLocallyImpl(dataSource), CreateUserMuidImpl(dataSource),
            afterSignOut, localAuth, GetActiveSubscriptionImpl(dataSource), Dispatchers.IO,
        )
    }

    @After
    fun stop() {
        database.close()
        server.stop()
    }

    /**
     * Asks for a code for number, then validates the code the server recorded for it; the !! fails
     * the test if the server has none for that number.
     */
    private suspend fun signIn(number: String) {
        assertTrue(LoginUserImpl(repository)(number, "").isSuccess)
        assertTrue(OtpValidationImpl(repository).validateOtp(number, server.otpFor(number)!!).isSuccess)
    }

    @Test
    fun logoutEndsTheSession() = runBlocking {
        signIn("+15550100002")
        // Confirms that the sign-in stored a user id, so the empty id checked later shows that
        // logout cleared it.
        assertTrue(localAuth.getUserCredentials().id.isNotEmpty())

        viewModel.logout()

        assertTrue(viewModel.uiState.value.isLogOutSuccess)
        assertFalse(viewModel.uiState.value.isLoading)
        // Checks the repository's auth-state flow, taking only its first value, rather than
        // relying on the view model's flag alone.
        assertFalse(ObserveAuthStateImpl(repository)().first().isLoggedIn())
        assertEquals("", localAuth.getUserCredentials().id)
    }

    @Test
    fun deleteAccountRemovesTheUserAndItsSettingsOnTheServer() = runBlocking {
        signIn("+15550100003")
        // Gives the user settings on the server, so the check after signing in again can show that
        // deletion removed them.
        assertTrue(PostSafeModeStatusImpl(dataSource)("ON").isSuccess)
        assertTrue(GetSafeModeStatusImpl(dataSource)().getOrThrow().contains("ON"))

        viewModel.deleteAccount()

        assertTrue(viewModel.uiState.value.isAccountDeleted)
        assertFalse(ObserveAuthStateImpl(repository)().first().isLoggedIn())
        // Signing in with the same number now makes a new user, whose safe mode is off again.
        signIn("+15550100003")
        // Safe mode being off after a fresh sign-in means the settings stored under the deleted
        // user were not carried over.
        assertFalse(GetSafeModeStatusImpl(dataSource)().getOrThrow().contains("ON"))
    }

    @Test
    fun aDeletionThatNeedsARecentSignInKeepsTheSession() = runBlocking {
        // Kept so that the wrapper below can forward to it.
        val service = firebase
        // Kotlin delegation forwards every FirebaseManager call to service except the one
        // overridden here. The swap must come before signIn, whose first read of dataSource takes
        // the value of firebase.
        firebase = object : FirebaseManager by service {
            override suspend fun deleteAccount() {
                throw FirebaseAuthRecentLoginRequiredException("This operation requires a recent sign-in")
            }
        }
        signIn("+15550100004")

        viewModel.deleteAccount()

        // The view model must not report a deletion that the sign-in service refused.
        assertFalse(viewModel.uiState.value.isAccountDeleted)
        // Still signed in here, so the person can sign in again and retry.
        assertTrue(ObserveAuthStateImpl(repository)().first().isLoggedIn())
        // The stored id remains, so the failed deletion cleared nothing locally.
        assertTrue(localAuth.getUserCredentials().id.isNotEmpty())
    }
}
