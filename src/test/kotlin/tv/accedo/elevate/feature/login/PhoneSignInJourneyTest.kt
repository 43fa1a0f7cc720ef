package tv.accedo.elevate.feature.login

import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import tv.accedo.elevate.app.AppDriver

/**
 * Phone sign-in from the app's start: a signed-out person who subscribes gives a number, enters the
 * code the stub server printed and, signed in, goes on to the plans.
 */
@RunWith(RobolectricTestRunner::class)
class PhoneSignInJourneyTest {
    @Test
    fun printedCodeSignsInAndGoesOnToThePlans() {
        val app = AppDriver().start()
        try {
            app.waitFor("Continue", 60_000); app.click("Continue"); app.waitFor("Featured")
            app.click("Desert Run"); app.waitFor("Subscribe")
            app.click("Subscribe"); app.waitFor("Phone number")
            app.type("7701234567")
            app.click("Continue"); app.waitFor("Confirm your phone number")
            app.type(app.server.otpFor("7701234567")!!)
            // The first "Log in" is the change-number button; the second confirms the code.
            app.click("Log in", last = true)
            assertTrue(app.waitFor("Choose your plan").toString(), app.texts().contains("Choose your plan"))
            assertTrue(app.activity.viewModel.authStateFlow.value.isLoggedIn())
        } finally {
            app.stop()
        }
    }
}
