package tv.accedo.elevate.feature.subscription

import actions.SuperCellSubscribeAction
import androidx.compose.material.ScaffoldState
import androidx.compose.material.SnackbarHostState
import androidx.compose.runtime.mutableStateOf
import androidx.navigation.NavHostController
import app.navigation.HomeNavigator
import app.ui.components.Destinations
import com.google.accompanist.navigation.material.BottomSheetNavigator
import kotlinx.coroutines.MainScope
import org.junit.After
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import tv.accedo.elevate.app.AppDriver
import tv.accedo.elevate.domain.model.AuthState

/**
 * The internet provider's offer from the app's start: the auto-login at start finds the subscriber
 * eligible, the offer is claimed through the plans and redeemed on the server; with a plan, a
 * partner title's activation button asks first and the account is activated on the server; a
 * subscriber who is not eligible gets the provider's link, which closes the offer even with no app to open it.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h1400dp")
class IspOfferJourneyTest {

    private val app = AppDriver()

    @After
    fun stop() = app.stop()

    @Test
    fun theOfferIsClaimedAndRedeemed() {
        app.server.setIspEligible("isp-subscriber-1", "Sport")
        app.signIn()
        app.start().waitFor("Continue")
        app.click("Continue")
        app.waitFor("Your internet plan includes the Sport package")

        app.click("Claim")
        app.waitFor("Choose your plan")
        app.click("Remind me later")
        val plans = app.waitFor()
        assertFalse(plans.toString(), plans.any { it.startsWith("Your internet plan") })
        assertTrue(plans.toString(), plans.any { it.endsWith("0.00") })

        app.click("Subscribe")
        app.waitFor("Payment successful")
    }

    @Test
    fun theProvidersLinkWithNoAppToOpenItStillClosesTheOffer() {
        app.start().waitFor("Continue")
        val activity = app.activity
        // The auto-login at start finds the subscriber not eligible: subscribing opens the provider's link.
        app.waitUntil { activity.viewModel.superCellSubscriptionState.value.link.isNotEmpty() }
        val offer = activity.viewModel.superCellSubscriptionState.value
        assertTrue(offer.toString(), offer.isClaimed)
        // No app on this device opens the link.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true)
        val navigator = HomeNavigator(ScaffoldState(SnackbarHostState()), BottomSheetNavigator(), NavHostController(activity), Destinations, activity.resources, MainScope())
        SuperCellSubscribeAction(navigator, mutableStateOf(AuthState.Anonymous), activity.viewModel, activity, mutableStateOf(offer))()
        assertFalse(activity.viewModel.superCellSubscriptionState.value.isClaimed)
    }

    @Test
    fun aPartnerTitleAsksBeforeItActivatesTheAccount() {
        app.signIn()
        app.server.grantSubscription("viewer-1")
        app.start().waitFor("Continue")
        app.click("Continue")
        app.waitFor("Featured")
        app.open("streamingapp://tv.streaming-app.example/movie/movie-8")
        // Dismissed, the question closes; confirmed, the server activates the account and it closes.
        app.waitFor("Activate OSN")
        app.click("Activate OSN")
        app.waitFor("Watch on OSN+")
        app.click("Cancel")
        assertFalse(app.waitFor().contains("Watch on OSN+"))
        app.click("Activate OSN")
        app.waitFor("Watch on OSN+")
        app.click("OK")
        // The activation request runs in the background; the question closes when it has answered.
        app.waitUntil { "Watch on OSN+" !in app.texts() }
        val after = app.waitFor()
        assertFalse(after.toString(), after.contains("Watch on OSN+") || after.contains("Something went wrong"))
    }
}
