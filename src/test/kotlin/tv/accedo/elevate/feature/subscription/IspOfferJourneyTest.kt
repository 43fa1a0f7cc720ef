package tv.accedo.elevate.feature.subscription

import org.junit.After
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import tv.accedo.elevate.app.AppDriver

/**
 * The internet provider's offer from the app's start: the auto-login at start finds the subscriber
 * eligible, the offer is claimed through the plans and redeemed on the server; a partner account
 * activation is refused without a plan and goes through with one.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h1400dp")
class IspOfferJourneyTest {

    private val app = AppDriver()

    @After
    fun stop() = app.stop()

    @Test
    fun theOfferIsClaimedAndRedeemedAndPartnerActivationNeedsThePlan() {
        app.server.setIspEligible("isp-subscriber-1", "Sport")
        app.signIn()
        app.start().waitFor("Continue")
        app.click("Continue")
        app.waitFor("Your internet plan includes the Sport package")

        // The OSN activation, as its dialog's button calls it: refused without a plan.
        app.activity.viewModel.activateOsnClicked()
        app.waitFor("Something went wrong")
        app.click("Close")
        assertFalse(app.waitFor().contains("Something went wrong"))

        app.click("Claim")
        app.waitFor("Choose your plan")
        app.click("Remind me later")
        val plans = app.waitFor()
        assertFalse(plans.toString(), plans.any { it.startsWith("Your internet plan") })
        assertTrue(plans.toString(), plans.any { it.endsWith("0.00") })

        app.click("Subscribe")
        app.waitFor("Payment successful")

        // With the plan the provider granted, the TOD activation goes through.
        app.activity.viewModel.activateTodClicked()
        assertFalse(app.waitFor("Something went wrong", 3_000).contains("Something went wrong"))
    }
}
