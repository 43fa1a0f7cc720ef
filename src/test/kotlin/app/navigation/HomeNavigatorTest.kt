/*
 * Builds a NavHostController with a ComposeNavigator and a graph of empty composables that mirrors
 * the main routes, hands it to HomeNavigator, and after each navigator call reads the current
 * route and the arguments of the top back-stack entry. One test covers details, see-all, upPress
 * and pop; the other covers the subscribe flow's sign-in, phone number and subscription steps.
 */
package app.navigation

import androidx.compose.material.ScaffoldState
import androidx.compose.material.SnackbarHostState
import androidx.navigation.NavHostController
import androidx.navigation.NavType
import androidx.navigation.compose.ComposeNavigator
import androidx.navigation.compose.composable
import androidx.navigation.compose.navigation
import androidx.navigation.createGraph
import androidx.navigation.navArgument
import app.category.ViewAllRoute
import app.ui.components.Destinations
import com.google.accompanist.navigation.material.BottomSheetNavigator
import feature.login.navigation.SignInDestinations
import kotlinx.coroutines.MainScope
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import tv.accedo.elevate.domain.model.AuthState
import tv.accedo.elevate.domain.model.Movie
import tv.accedo.elevate.domain.model.Show
import tv.accedo.elevate.domain.model.account.User
import tv.accedo.elevate.domain.model.cms.Container
import tv.accedo.elevate.domain.model.subscription.PackageType

/**
 * The navigator's routing rules, on a real controller with the main graph's routes.
 */
@RunWith(RobolectricTestRunner::class)
class HomeNavigatorTest {

    private val context = RuntimeEnvironment.getApplication()
    /**
     * Only the compose navigator is registered; for a nested graph, the current route becomes its
     * inner start destination, which is why the routes checked are the inner ones.
     */
    private val navController = NavHostController(context).apply {
        navigatorProvider.addNavigator(ComposeNavigator())
        graph = createGraph(startDestination = "navigation_destination") {
            navigation(startDestination = "page/home", route = "navigation_destination") {
                composable("page/home") {}
            }
            // autoPlay is declared as a Boolean, so argument("autoPlay") returns false rather than
            // a string.
            composable(Destinations.movie, listOf(navArgument("autoPlay") { type = NavType.BoolType })) {}
            composable(Destinations.show) {}
            composable(ViewAllRoute.routePattern, ViewAllRoute.arguments) {}
            navigation("sign-in_destination", Destinations.signIn, SignInDestinations.signInArguments) {
                composable("sign-in_destination") {}
            }
            navigation("collect-phoneNumber-destination", Destinations.collectPhoneNumber) {
                composable("collect-phoneNumber-destination") {}
            }
            navigation("subscription_destination", Destinations.subscription) {
                composable("subscription_destination") {}
            }
        }
    }
    private val navigator = HomeNavigator(
        ScaffoldState(SnackbarHostState()), BottomSheetNavigator(), navController, Destinations,
        context.resources, MainScope(),
    )

    private fun route() = navController.currentDestination?.route
    /**
     * Typed arguments come back as their type, undeclared ones as strings.
     */
    private fun argument(name: String) = navController.currentBackStackEntry?.arguments?.get(name)

    @Test
    fun detailsAndSeeAllOpenTheirRoutesAndUpPressGoesBack() {
        navigator.navigateToDetail(Movie("m1"))
        assertEquals(Destinations.movie, route())
        assertEquals("m1", argument("assetId"))
        assertEquals(false, argument("autoPlay"))

        // Up from the details page returns to the home start destination below it.
        navigator.upPress()
        assertEquals("page/home", route())

        navigator.navigateToDetail(Show("s1", isComingSoonContent = true))
        assertEquals(Destinations.show, route())
        assertEquals("s1", argument("assetId"))
        // comingSoon has no declared type in this graph, so its value arrives as the string
        // "true".
        assertEquals("true", argument("comingSoon"))

        navigator.navigateToSeeAll(Container(title = "Kids/Family", query = "genre=kids"))
        assertEquals(ViewAllRoute.routePattern, route())
        // The slash in the container title becomes an underscore in the route argument.
        assertEquals("Kids_Family", argument("categoryTitle"))
        assertEquals("CATEGORY", argument("viewAllType"))
        assertEquals("PORTRAIT", argument("containerTemplate"))

        // pop leaves the see-all page and returns to the show details underneath.
        navigator.pop()
        assertEquals(Destinations.show, route())
    }

    @Test
    fun subscribeSignsInThenAsksForThePhoneNumberThenLeavesBothBehind() {
        val user = AuthState.LoggedIn(User("u1", "u1@example.com", ""))

        navigator.navigateToSubscribe(AuthState.Anonymous, false, PackageType.Free, null)
        assertEquals("sign-in_destination", route())
        // An anonymous user goes to sign-in, with the flag to continue to the subscription
        // afterwards.
        assertEquals(true, argument("proceed_to_subscription"))

        navigator.navigateToSubscribe(user, false, PackageType.Free, null)
        // With a signed-in user and false as the second argument, the phone number screen comes
        // next.
        assertEquals("collect-phoneNumber-destination", route())

        navigator.navigateToSubscribe(user, true, PackageType.Free, null)
        assertEquals("subscription_destination", route())
        // A single upPress lands on home, so neither the sign-in nor the phone number step stays
        // between the subscription and home.
        navigator.upPress()
        assertEquals("page/home", route())
    }
}
