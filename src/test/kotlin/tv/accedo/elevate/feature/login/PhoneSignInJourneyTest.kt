package tv.accedo.elevate.feature.login

import com.google.firebase.auth.FirebaseAuth
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import tv.accedo.elevate.app.AppDriver

/**
 * Phone sign-in from the app's start: a signed-out person who subscribes gives a number, enters the
 * code the stub server printed and, signed in, goes on to the plans; a signed-in person without a
 * number gives one, confirmed by its code, before the plans; a sign-in the sign-in service no
 * longer knows shows the token error, whose button logs out and leaves it; Settings' Log out signs
 * out with no error page; the code's screen keeps its scroll while the code is typed and offers to
 * change the number.
 */
@RunWith(RobolectricTestRunner::class)
class PhoneSignInJourneyTest {
    @Test
    fun printedCodeSignsInAndGoesOnToThePlans() {
        val app = AppDriver().start()
        try {
            subscribeWithPrintedCode(app)
            assertTrue(app.waitFor("Choose your plan").toString(), app.texts().contains("Choose your plan"))
            assertTrue(app.activity.viewModel.authStateFlow.value.isLoggedIn())
        } finally {
            app.stop()
        }
    }

    @Test
    fun aSignedInPersonWithoutANumberConfirmsOneBeforeThePlans() {
        val app = AppDriver()
        try {
            app.signIn()
            // As after a sign-in that brings no number (Google, Facebook).
            runBlocking { app.singletons.localUserAuthDataSource.setFullPhoneNumber("") }
            app.start()
            subscribeWithPrintedCode(app)
            assertTrue(app.waitFor("Choose your plan").toString(), app.texts().contains("Choose your plan"))
            assertEquals("+9647701234567", app.server.phoneNumberOf("viewer-1"))
        } finally {
            app.stop()
        }
    }

    @Test
    fun aLostSignInShowsTheTokenErrorAndLogsOut() {
        val app = AppDriver()
        try {
            app.signIn()
            // A subscriber, whose settings look up the plan's end date with a fresh token.
            app.server.grantSubscription("viewer-1")
            app.start().waitFor("Continue", 60_000); app.click("Continue"); app.waitFor("Featured")
            // The start's plan sync, which uses a token too, has stored the plan.
            app.waitUntil { !runBlocking { app.singletons.appPreferences.userSubscriptionTypeFlow.first() }.isFree() }
            // The sign-in service no longer knows the person: the next token request fails.
            FirebaseAuth.getInstance().signOut()
            app.click("More"); app.waitFor("Settings")
            app.click("Settings")
            app.waitFor("We cannot reach our servers right now.")
            app.click("Log out", last = true)
            app.waitUntil { !app.activity.viewModel.authStateFlow.value.isLoggedIn() }
            assertFalse(app.activity.viewModel.authStateFlow.value.isLoggedIn())
            // The app loads again, as after the other statuses' pages: the page is left.
            val screen = app.waitFor("Continue")
            assertFalse(screen.toString(), "We cannot reach our servers right now." in screen)
        } finally {
            app.stop()
        }
    }

    @Test
    fun settingsLogOutSignsOutWithNoErrorPage() {
        val app = AppDriver()
        try {
            app.signIn()
            app.start().waitFor("Continue", 60_000); app.click("Continue"); app.waitFor("Featured")
            app.click("More"); app.waitFor("Settings")
            app.click("Settings"); app.waitFor("Delete account")
            app.click("Log out"); app.waitFor("Are you sure you want to log out?")
            app.click("Log out", last = true)
            app.waitUntil { !app.activity.viewModel.authStateFlow.value.isLoggedIn() }
            // Back on More, whose Settings offer to log in again.
            val more = app.waitFor("Language")
            assertFalse(more.toString(), "We cannot reach our servers right now." in more)
            app.click("Settings")
            assertTrue("Log in" in app.waitFor("Log in"))
        } finally {
            app.stop()
        }
    }

    @Test
    @Config(qualifiers = "w320dp-h360dp")
    fun theCodeScreenKeepsItsScrollWhileTypingAndChangesTheNumber() {
        val app = AppDriver().start()
        try {
            openCodeScreen(app)
            assertTrue(app.scroll("Confirm your phone number", 200f) > 0f)
            // Each typed digit recomposes the screen; the column stays where it was scrolled.
            app.type("12")
            app.waitUntil { "12" in app.texts() }
            assertTrue(app.scroll("Confirm your phone number") > 0f)

            app.click("Change your phone number")
            app.waitFor("Phone number")
            // The number's screen stays: it does not hand the number over again.
            val screen = app.waitFor()
            assertTrue(screen.toString(), "Phone number" in screen && "Confirm your phone number" !in screen)
        } finally {
            app.stop()
        }
    }

    /** From the start, subscribes to a paid movie and gives a number, which opens the code's screen. */
    private fun openCodeScreen(app: AppDriver) {
        app.waitFor("Continue", 60_000); app.click("Continue"); app.waitFor("Desert Run")
        app.click("Desert Run"); app.waitFor("Subscribe")
        app.click("Subscribe"); app.waitFor("Phone number")
        app.type("7701234567")
        app.click("Continue"); app.waitFor("Confirm your phone number")
    }

    /** Opens the code's screen and enters the code the stub server printed for the number. */
    private fun subscribeWithPrintedCode(app: AppDriver) {
        openCodeScreen(app)
        app.type(app.server.otpFor("+9647701234567")!!)
        app.click("Log in")
    }
}
