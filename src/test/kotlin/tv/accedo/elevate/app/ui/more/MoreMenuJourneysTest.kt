package tv.accedo.elevate.app.ui.more

import app.domain.impl.UpdateUserMuidImpl
import app.viewmodel.SingletonComponent
import com.google.firebase.auth.FirebaseAuth
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import tv.accedo.elevate.app.AppDriver
import tv.accedo.elevate.app.ElevateApplication

/**
 * The More menu's pages from the app's start, as a person uses them: the static pages, profile,
 * language, settings and account, and safe (family) mode, against the stub server.
 */
@RunWith(RobolectricTestRunner::class)
class MoreMenuJourneysTest {

    private val app = AppDriver()
    private val component get() = (RuntimeEnvironment.getApplication() as ElevateApplication).generatedComponent() as SingletonComponent

    /** Signs [number] in through the account use cases, as the code screen does, before the app starts. */
    private fun signIn(number: String) = runBlocking {
        FirebaseAuth.getInstance().signOut()
        app.signIn(number)
        UpdateUserMuidImpl(component.accountDataSource()).updateUserMuid()
    }

    /** Starts the app and passes the side-load page to the home page. */
    private fun start() {
        app.start()
        app.waitFor("Continue")
        app.click("Continue")
        app.waitFor("Featured")
    }

    /**
     * Waits for [text] after a change that reloads the configuration: the reload checks the
     * install source again, so the side-load page comes back first and is passed as before.
     */
    private fun afterReload(text: String): List<String> {
        val screen = app.waitFor("Continue")
        if ("Continue" in screen) app.click("Continue")
        return app.waitFor(text)
    }

    /** Opens [entry] from the bottom bar's More. */
    private fun openFromMore(entry: String, shows: String): List<String> {
        app.click("More")
        app.waitFor(entry)
        app.click(entry)
        return app.waitFor(shows)
    }

    private fun signedIn() = component.localUserAuthDataSource.getUserCredentials().id.isNotEmpty()

    @After
    fun stop() = app.stop()

    @Test
    fun moreListsTheRestOfTheMenuAndTheStaticPagesShowTheirCmsText() {
        start()
        app.click("More")
        val more = app.waitFor("Help")
        listOf("My Content", "Downloads", "Profile", "Language", "Settings", "Terms", "Help").forEach { assertTrue(it, it in more) }
        assertFalse("Featured" in more)

        app.click("Terms")
        assertTrue(app.waitFor("These terms").contains("These terms govern the use of the app. By using it you agree to them."))
        app.back()
        app.waitFor("Help")
        app.click("Help")
        assertTrue(app.waitFor("support@").contains("For help with your account or subscription, write to support@example.com."))
    }

    @Test
    fun profileKeepsTheWifiChoiceAndSignsOut() {
        signIn("+15550101001")
        start()
        openFromMore("Profile", "Sign out")
        val before = runBlocking { component.appPreferences.preferencesFlow.first() }
        app.toggle("Download over Wi-Fi only")
        app.waitUntil { before != runBlocking { component.appPreferences.preferencesFlow.first() } }
        assertFalse(before == runBlocking { component.appPreferences.preferencesFlow.first() })

        app.click("Sign out")
        app.waitFor("More")
        assertFalse(signedIn())
    }

    @Test
    fun choosingArabicReloadsTheConfigurationInArabic() {
        start()
        openFromMore("Language", "Save and restart")
        app.click("العربية")
        app.click("Save and restart")
        val home = afterReload("الرئيسية")
        assertTrue(home.toString(), home.contains("الرئيسية"))
    }

    @Test
    fun settingsShowsTheAccountAndDeletesIt() {
        signIn("+15550101002")
        start()
        val settings = openFromMore("Settings", "Delete account")
        assertTrue(settings.toString(), settings.any { it.contains("+15550101002") })
        assertTrue(settings.toString(), "User ID" in settings)

        app.click("Delete account")
        app.waitFor("OK")
        app.click("OK")
        app.waitFor("Log in")
        assertNull(app.server.phoneNumberOf("+15550101002"))
        assertFalse(signedIn())
    }

    @Test
    fun safeModeTurnsOnFromTheLockButtonAndOffFromSettings() {
        signIn("+15550101003")
        start()
        app.clickUnlabelled()
        app.waitFor("Turn on")
        app.click("Turn on")
        afterReload("Featured")
        assertEquals("ON", app.server.safeModeOf("+15550101003"))

        openFromMore("Settings", "Family mode")
        app.click("Family mode")
        afterReload("Featured")
        assertEquals("OFF", app.server.safeModeOf("+15550101003"))
    }
}
