package tv.accedo.elevate.feature.login

import app.usecase.LoginUserImpl
import app.usecase.OtpValidationImpl
import app.viewmodel.SingletonComponent
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import tv.accedo.elevate.app.AppDriver

/**
 * Phone sign-in from the app's start: a signed-out person who subscribes gives a number, enters the
 * code the stub server printed and, signed in, goes on to the plans; a signed-in person without a
 * number gives one, confirmed by its code, before the plans.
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

    @Test
    fun aSignedInPersonWithoutANumberConfirmsOneBeforeThePlans() {
        val app = AppDriver()
        try {
            val component = RuntimeEnvironment.getApplication() as dagger.hilt.internal.GeneratedComponentManager<*>
            val singletons = component.generatedComponent() as SingletonComponent
            runBlocking {
                LoginUserImpl(singletons.accountRepository)("+15550100001", "").getOrThrow()
                OtpValidationImpl(singletons.accountRepository).validateOtp("+15550100001", app.server.otpFor("+15550100001")!!).getOrThrow()
                // As after a sign-in that brings no number (Google, Facebook).
                singletons.localUserAuthDataSource.setFullPhoneNumber("")
            }
            app.start().waitFor("Continue", 60_000); app.click("Continue"); app.waitFor("Featured")
            app.click("Desert Run"); app.waitFor("Subscribe")
            app.click("Subscribe"); app.waitFor("Phone number")
            app.type("7701234567")
            app.click("Continue"); app.waitFor("Confirm your phone number")
            app.type(app.server.otpFor("7701234567")!!)
            app.click("Log in", last = true)
            assertTrue(app.waitFor("Choose your plan").toString(), app.texts().contains("Choose your plan"))
            assertEquals("7701234567", app.server.phoneNumberOf("viewer-1"))
        } finally {
            app.stop()
        }
    }
}
