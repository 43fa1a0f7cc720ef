package tv.accedo.elevate.feature.subscription

import analytics.RecordingTracker
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.Purchase
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import tv.accedo.elevate.app.AppDriver

/**
 * Subscriptions from the app's start: a signed-in person opens the plans from a paid movie, the
 * store answers unpaid so the purchase fails, and a voucher the server does not know is refused
 * (one analytics event per outcome); while redeeming is locked the keyboard sends no voucher, and a
 * blocked user's support link opens nothing on a device with no email app;
 * a purchase the test sets reaches the server and shows as the current plan, a store purchase the
 * server had not registered is restored from "My subscriptions".
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h1400dp")
class SubscriptionJourneyTest {

    private val app = AppDriver()

    // The voucher events the app sends, as its analytics trackers receive them.
    private val recorder = RecordingTracker()
    private fun voucherEvents() = recorder.recorded.filter { it.startsWith("event ") }.map { it.removePrefix("event ") }.filter { "voucher" in it.substringBefore(' ') }

    @After
    fun stop() {
        recorder.detach()
        BillingClient.setTestPurchase(null)
        app.stop()
    }

    /** Makes the store's next purchase flow buy the premium plan with [token]. */
    private fun storeSells(token: String) = BillingClient.setTestPurchase(
        Purchase("""{"productId":"premium_monthly","purchaseToken":"$token","purchaseTime":1700000000000,"orderId":"order-1","acknowledged":false}""", "signature-1"),
    )

    /** From the movie, back home and on to Settings' "My subscriptions". */
    private fun openMySubscriptions() {
        app.back()
        app.waitFor("More")
        app.click("More")
        app.waitFor("Settings")
        app.click("Settings")
        app.waitFor("My subscriptions")
        app.click("My subscriptions")
    }

    /** On the current-plan screen: cancelling opens the store's subscription page. */
    private fun cancelOpensTheStore() {
        app.waitFor("Cancel subscription")
        app.click("Cancel subscription")
        app.waitFor("Keep subscription")
        app.click("Cancel subscription", last = true)
        app.waitFor()
        val store = shadowOf(app.activity).nextStartedActivity
        assertEquals("https://play.google.com/store/account/subscriptions", store?.data?.toString())
    }

    /** Starts the app with the catalog's viewer signed in by one-time code, then opens the plans from a paid movie. */
    private fun openPlansSignedIn() {
        app.signIn()
        app.start().waitFor("Continue")
        app.click("Continue")
        app.waitFor("Desert Run")
        app.click("Desert Run")
        app.waitFor("Subscribe")
        app.click("Subscribe")
        app.waitFor("Choose your plan")
    }

    @Test
    fun aSubscriberWhoSignsInIsOfferedPlayOnAPaidMovie() {
        app.server.grantSubscription("viewer-1")
        app.start().waitFor("Continue")
        app.click("Continue")
        app.waitFor("Desert Run")
        // The app syncs the server's plan on the sign-in; the details read it once they open.
        app.signIn()
        app.waitUntil { !runBlocking { app.singletons.appPreferences.userSubscriptionTypeFlow.first() }.isFree() }
        app.click("Desert Run")
        val details = app.waitFor("Play")
        assertTrue(details.toString(), "Play" in details && "Subscribe" !in details)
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
        // An empty field is not sent: its button takes no clicks.
        assertFalse(app.isEnabled("Redeem and subscribe"))
        app.type("12345678")
        app.waitFor()
        assertTrue(app.isEnabled("Redeem and subscribe"))
        app.click("Redeem and subscribe")

        val refused = app.waitFor("This voucher code seems incorrect")
        assertTrue(refused.toString(), refused.any { it.startsWith("This voucher code seems incorrect") })

        app.server.acceptVoucher("87654321")
        app.type("87654321")
        app.waitFor()
        app.click("Redeem and subscribe")
        assertTrue(app.waitFor("Your voucher was redeemed successfully").any { it.startsWith("Your voucher was redeemed successfully") })
        // One event for each outcome, however often the screen redraws (typing the second code, for one).
        app.waitUntil { voucherEvents().any { it.startsWith("successful_voucher_entered") } }
        assertEquals(voucherEvents().toString(), 2, voucherEvents().size)
        assertEquals("invalid_voucher_entered {voucher=12345678}", voucherEvents()[0])
    }

    @Test
    fun afterTooManyRefusedVouchersTheKeyboardSendsNoneWhileRedeemingIsLocked() {
        openPlansSignedIn()
        app.click("Redeem voucher")
        app.waitFor("Voucher code")
        fun sent() = app.server.requests.count { it.endsWith("/vouchers/activate") }
        repeat(5) { attempt ->
            app.type("1000000$attempt")
            app.click("Redeem and subscribe")
            app.waitUntil { sent() == attempt + 1 }
        }
        app.waitFor("Try again in")
        // The button is locked; the keyboard's Done, like it, sends nothing.
        app.type("12345678")
        app.pressImeAction()
        app.waitFor()
        assertEquals(5, sent())
    }

    @Test
    fun aBlockedUserIsSentToSupportWhichOpensNothingWithNoEmailApp() {
        app.server.blockVouchers("viewer-1")
        openPlansSignedIn()
        app.click("Redeem voucher")
        app.waitFor("Voucher code")
        app.type("12345678")
        app.click("Redeem and subscribe")
        app.waitFor("Contact support")
        // No app on this device sends email: the screen stays as it was.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true)
        app.click("Contact support")
        assertTrue(app.waitFor().contains("Contact support"))
    }

    @Test
    fun aPurchaseTheTestSetIsSentToTheServerAndShowsAsTheCurrentPlan() {
        app.server.acceptPurchase("token-1")
        storeSells("token-1")
        openPlansSignedIn()
        app.click("Subscribe")
        app.waitFor("Payment successful")
        app.click("Start watching now")

        openMySubscriptions()
        val manage = app.waitFor("Your plan")
        assertTrue(manage.toString(), "Your plan: Monthly" in manage)
        app.click("Your plan: Monthly")
        cancelOpensTheStore()
    }

    @Test
    fun aStorePurchaseTheServerHadRefusedIsRestored() {
        storeSells("token-2")
        openPlansSignedIn()
        app.click("Subscribe")
        app.waitFor("Payment failed")
        // The store's purchase is verified only now.
        app.server.acceptPurchase("token-2")
        app.back()

        openMySubscriptions()
        val manage = app.waitFor("Restore subscription")
        assertTrue(manage.toString(), manage.containsAll(listOf("Subscribe to watch", "Redeem voucher")))
        app.click("Restore subscription")
        cancelOpensTheStore()
    }
}
