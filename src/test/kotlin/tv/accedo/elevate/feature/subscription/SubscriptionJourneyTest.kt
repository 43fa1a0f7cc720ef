package tv.accedo.elevate.feature.subscription

import app.usecase.LoginUserImpl
import app.usecase.OtpValidationImpl
import app.viewmodel.SingletonComponent
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import tv.accedo.elevate.app.AppDriver
import tv.accedo.elevate.app.ElevateApplication

/**
 * Subscriptions from the app's start: a signed-in person opens the plans from a paid movie, the
 * store answers unpaid so the purchase fails, and a voucher the server does not know is refused.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h1400dp")
class SubscriptionJourneyTest {

    private val app = AppDriver()
    private val component get() = (RuntimeEnvironment.getApplication() as ElevateApplication).generatedComponent() as SingletonComponent

    @After
    fun stop() = app.stop()

    /** Starts the app with the catalog's viewer signed in by one-time code, then opens the plans from a paid movie. */
    private fun openPlansSignedIn() {
        runBlocking {
            val number = "+15550100001"
            LoginUserImpl(component.accountRepository)(number, "").getOrThrow()
            OtpValidationImpl(component.accountRepository).validateOtp(number, app.server.otpFor(number)!!).getOrThrow()
            // The phone sign-in keeps no number on the credentials; the person gave it on the way in.
            val auth = component.localUserAuthDataSource
            auth.setUserCredentials(auth.getUserCredentials().copy(phoneNumber = number))
        }
        app.start().waitFor("Continue")
        app.click("Continue")
        app.waitFor("Desert Run")
        app.click("Desert Run")
        app.waitFor("Subscribe")
        app.click("Subscribe")
        app.waitFor("Choose your plan")
    }

    @Test
    fun plansFromAPaidMovieAndAStoreAttemptStaysUnpaid() {
        openPlansSignedIn()
        val plans = app.texts()
        assertTrue(plans.toString(), plans.containsAll(listOf("Basic monthly  4.99", "Premium monthly  9.99")))

        app.click("Subscribe")
        assertTrue(app.waitFor("Payment failed").contains("Payment failed"))
    }

    @Test
    fun aVoucherTheServerDoesNotKnowIsRefusedWithItsMessage() {
        openPlansSignedIn()
        app.click("Redeem voucher")
        app.waitFor("Voucher code")
        app.type("12345678")
        app.click("Redeem and subscribe")

        val refused = app.waitFor("This voucher code seems incorrect")
        assertTrue(refused.toString(), refused.any { it.startsWith("This voucher code seems incorrect") })
    }
}
