package app.navigation

import android.content.res.Resources
import android.net.Uri
import androidx.compose.material.ScaffoldState
import androidx.navigation.NavGraph.Companion.findStartDestination
import androidx.navigation.NavHostController
import androidx.navigation.NavOptionsBuilder
import app.category.ViewAllRoute
import app.ui.components.Destinations
import com.google.accompanist.navigation.material.BottomSheetNavigator
import kotlinx.coroutines.CoroutineScope
import menu.MenuItem
import navigation.MenuItemNavOptions
import navigation.ProgramRoute
import tv.accedo.elevate.domain.model.Asset
import tv.accedo.elevate.domain.model.AuthState
import tv.accedo.elevate.domain.model.Category
import tv.accedo.elevate.domain.model.Channel
import tv.accedo.elevate.domain.model.Episode
import tv.accedo.elevate.domain.model.Media
import tv.accedo.elevate.domain.model.Movie
import tv.accedo.elevate.domain.model.Program
import tv.accedo.elevate.domain.model.Show
import tv.accedo.elevate.domain.model.cms.Container
import tv.accedo.elevate.app.ElevateViewModel
import tv.accedo.elevate.domain.model.subscription.PackageType

/**
 * The main screen's navigation state: its scaffold and the controller of the main graph, with the
 * rules that turn the app's clicks (an asset, a rail's "see all", subscribe, back) into routes.
 */
class HomeNavigator(
    val scaffoldState: ScaffoldState,
    val bottomSheetNavigator: BottomSheetNavigator,
    val navController: NavHostController,
    val destinations: Destinations,
    val resources: Resources,
    val coroutineScope: CoroutineScope,
) {

    /** Goes one step up: back to the previous screen, or out of a nested graph. */
    fun upPress() {
        navController.navigateUp()
    }

    /** Removes the current screen from the back stack. */
    fun pop() {
        navController.popBackStack()
    }

    /** Opens [destination] above the current screen, or in its place when [replaceTop] is set. */
    fun push(destination: String, replaceTop: Boolean) {
        val top = navController.currentDestination?.id
        navController.navigate(destination) {
            if (replaceTop && top != null) popUpTo(top, PopUpToInclusive)
        }
    }

    /**
     * Opens [route] as a top-level screen, the way a bottom-bar item does, when [showBottomBar] is
     * set; else pushes it as a full screen above the current one.
     */
    fun navigateToScreen(route: String, showBottomBar: Boolean) {
        if (showBottomBar) navigateToBottomBarRoute(route, MenuItemNavOptions) else push(route, false)
    }

    /**
     * Opens a top-level route: the screens above the graph's start are popped with their state
     * saved, so back from a tab goes to the start tab; [navOptionsBlock] adds the caller's options.
     */
    fun navigateToBottomBarRoute(route: String, navOptionsBlock: NavOptionsBuilder.() -> Unit) {
        navController.navigate(route) {
            popUpTo(navController.graph.findStartDestination().id) { saveState = true }
            navOptionsBlock()
        }
    }

    /**
     * Opens the details page of an asset: a movie, a show, an episode (its show, at that episode),
     * a program, a channel or a category. Other assets have no details page.
     */
    fun navigateToDetail(asset: Asset) {
        val route = when (asset) {
            is Movie -> destinations.movie
                .replace("{assetId}", asset.id)
                .replace("{autoPlay}", "false")
            is Show -> showRoute(asset.id, "", asset.isComingSoonContent)
            is Episode -> showRoute(asset.showId, asset.id, false)
            is Program -> ProgramRoute.buildRoute(asset.channelId, asset.id, asset.startTime, asset.endTime)
            is Channel -> destinations.channel.replace("{channelId}", asset.id)
            is Category -> destinations.category
                .replace("{categoryId}", asset.id)
                .replace("{categoryType}", asset.type.name)
                .replace("{categoryTitle}", Uri.encode(asset.title))
            else -> return
        }
        push(route, false)
    }

    private fun showRoute(showId: String, episodeId: String, comingSoon: Boolean): String =
        destinations.show
            .replace("{assetId}", showId)
            .replace("{seasonId}", "")
            .replace("{episodeId}", episodeId)
            .replace("{autoPlay}", "false")
            .replace("{comingSoon}", comingSoon.toString())

    /**
     * Plays what can start at once (a movie, an episode, a channel, a program on air) through
     * [onMediaSelected]; any other asset opens its details page.
     */
    fun openAsset(onMediaSelected: (Media) -> Unit, asset: Asset) {
        when (asset) {
            is Movie, is Episode, is Channel -> onMediaSelected(Media(asset))
            is Program -> if (asset.isLive()) onMediaSelected(Media(asset)) else navigateToDetail(asset)
            else -> navigateToDetail(asset)
        }
    }

    /**
     * Opens the "view all" listing of a rail: its recommendations when it has a recommendation
     * list, else its query, in the rail's tile shape; a rail of channels or programs is live.
     */
    fun navigateToSeeAll(container: Container) {
        val recommendations = container.recommendationId.isNotEmpty()
        val template = when (container.template.itemType) {
            Container.ItemType.Wide -> "WIDE"
            Container.ItemType.Portrait -> "PORTRAIT"
            Container.ItemType.Category -> "CATEGORY"
            Container.ItemType.MovieRecommendations -> "RECOMMENDATIONS"
        }
        val route = ViewAllRoute.buildRoute(
            container.title,
            Uri.encode(if (recommendations) container.recommendationId else container.query),
            if (recommendations) "RECOMMENDATIONS" else "CATEGORY",
            template,
            container.items.firstOrNull().let { it is Channel || it is Program },
        )
        push(route, false)
    }

    /**
     * The way to a subscription: a signed-out user (or an unknown auth state) signs in first and
     * then goes on to subscribe; a signed-in user without a phone number gives one first; anyone
     * else opens [deepLink] when given, else the subscription flow, and the sign-in or
     * phone-number screens they came through leave the back stack. [packageType] does not change
     * the route: callers decide beforehand whether a paid user subscribes or sees the plans.
     */
    fun navigateToSubscribe(
        authState: AuthState?,
        hasPhoneNumber: Boolean,
        packageType: PackageType,
        deepLink: String?,
    ) {
        when {
            authState?.isLoggedIn() != true ->
                push(destinations.signIn.replace("{proceed_to_subscription}", "true"), false)
            !hasPhoneNumber -> push(destinations.collectPhoneNumber, false)
            else -> navController.navigate(
                deepLink ?: destinations.subscription,
                SignInRouteCheckNavOptions(NavControllerHolder(navController), null),
            )
        }
    }

    /** Opens the user's current plan. */
    fun navigateToPlans() {
        push(destinations.subscriptionPlan, false)
    }

    /** Opens a page by its route, above the current screen. */
    fun navigateTo(route: String) = push(route, false)

    /** Opens the sign-in flow, without going on to subscribe. */
    fun signInClick() = push(destinations.signIn.replace("{proceed_to_subscription}", "false"), false)

    /** Opens search. */
    fun onSearchClick() = push(SEARCH_ROUTE, false)

    /** Opens the subscription flow. */
    fun purchase() = push(destinations.subscription, false)

    /** Hands [media] to the player. */
    fun play(media: Media, onMediaSelected: (Media) -> Unit) = onMediaSelected(media)

    /** The subscribe route for the current user: sign-in, phone number or the plans. */
    fun subscribe(authState: AuthState, viewModel: ElevateViewModel) =
        navigateToSubscribe(authState, viewModel.getUserPhoneNumber().isNotEmpty(), viewModel.getPackageType(), null)

    /**
     * Leaves the sign-in flow once signed in; a user who signed in on the way to subscribe goes on
     * to subscribe.
     */
    fun onSignedIn(viewModel: ElevateViewModel, authState: AuthState, menuItems: List<MenuItem>) {
        val proceed = navController.currentBackStackEntry?.arguments?.getBoolean("proceed_to_subscription") == true
        navController.popBackStack(destinations.signIn, true)
        if (proceed) subscribe(authState, viewModel)
    }

    private companion object {
        const val SEARCH_ROUTE = "search"
    }
}
