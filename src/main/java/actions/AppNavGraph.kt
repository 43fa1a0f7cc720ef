/*
 * Builds the app's navigation graph from CMS data. Menu pages, their top-navigation menus and
 * sub-route entries each become destinations, chosen by page template or by exact route path.
 * Fixed destinations are added alongside them for channel, search, subscription, sign-in,
 * phone-number collection and plan management. Most callbacks handed to screens are HomeNavigator
 * or ElevateViewModel members, or small lambdas around them; subscriptionScreen and signInScreen
 * also receive the NavController itself. Plain values such as the subscription type and the
 * SuperCell state are read once while the builder runs, whereas lambdas over authState and
 * pageItemsState read the current state each time they are invoked.
 */
package actions

import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.navigation.NavType
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.navigation
import androidx.navigation.navArgument
import androidx.navigation.navigation
import downloads.ui.DownloadsScreen
import downloads.downloadsDeepLinks
import epg.EpgScreen
import epg.epgDeepLinks
import app.category.CategoryRoute
import listing.CategoryScreen
import listing.ListingRoute
import listing.ListingScreen
import app.subscription.manage.ManageSubscriptionScreen
import menu.MenuItem
import navigation.SubNavigationRoute
import movie.MovieScreen
import movie.movieDeepLinks
import pagescreen.showPageScreen as myContentPage
import app.navigation.HomeNavigator
import app.pages.PageScreen
import phonenumber.collectPhoneNumberScreen
import navigation.screens.registerLanguageSelector as languageSelectorPage
import navigation.screens.registerProfileDestinations as profilePage
import program.ChannelScreen
import program.ProgramScreen
import program.programDeepLinks
import search.searchDeepLinks
import search.searchScreen
import show.ShowRoute
import show.ShowScreen
import signin.SignInRoute
import signin.signInScreen
import subscription.subscriptionDeepLinkScreen
import subscription.subscriptionDeepLinks
import subscription.subscriptionScreen
import app.subscription.SubscriptionPlanRoute
import tv.accedo.elevate.app.ElevateViewModel
import tv.accedo.elevate.domain.model.AuthState
import tv.accedo.elevate.domain.model.Media
import tv.accedo.elevate.domain.model.cms.Page
import tv.accedo.elevate.domain.model.cms.SpecialPagesEntries
import tv.accedo.elevate.domain.model.cms.TopNavigationMenu
import tv.accedo.elevate.domain.model.subscription.PackageType
import tv.accedo.elevate.domain.model.subscription.SuperCellSubscriptionState
import app.pages.LinkType
import webpage.staticPage

/**
 * Composes a NavHost on actions.navController. startItem.route must match a route registered
 * inside the nested "navigation_destination" graph, because it is that graph's start. Parameters
 * such as startRoute, specialPages, isFirstLaunch and isAuthenticated are read while the graph is
 * built; the rest are forwarded into screen callbacks.
 */
@Composable
internal fun AppNavGraph(
    startItem: MenuItem,
    pageItems: List<MenuItem>,
    specialPages: SpecialPagesEntries,
    routeEntries: List<SubNavigationRoute>,
    startRoute: String,
    actions: HomeNavigator,
    authState: State<AuthState>,
    subscriptionType: () -> PackageType,
    viewModel: ElevateViewModel,
    isFirstLaunch: Boolean,
    isAuthenticated: Boolean,
    pageItemsState: State<List<MenuItem>>,
    superCellSubscriptionState: State<SuperCellSubscriptionState>,
    onRetry: () -> Unit,
    onOpenPlayer: (Media) -> Unit,
    onRouteSelected: (String) -> Unit,
) {
    // The host starts at the nested graph, which starts at startItem.route. The app therefore opens
    // on the start menu item, inside "navigation_destination".
    NavHost(
        navController = actions.navController, startDestination = "navigation_destination"
    ) {
        // Menu pages live in a nested graph that starts at the start item's route
        navigation(startDestination = startItem.route, route = "navigation_destination") {
            // These values are created once per run of the nested builder block and shared by
            // every menu-page destination; bound references such as actions::navigateTo stay tied
            // to this actions instance.
            val navigateTo = actions::navigateTo
            val upPress = actions::upPress
            val openDetails = actions::navigateToDetail
            val openCategory = actions::navigateToSeeAll
            // subscriptionType() is called here only once, so menu pages receive the package type
            // current when the graph was built rather than a live value.
            val subscription = subscriptionType()
            // safeMode and settingsState are consumed only by the settings destination.
            val safeMode = EnableSafeModeSwitchRef(viewModel)
            val settingsState = viewModel.safeModeActivationState
            val signInClick = actions::signInClick
            val popRoute = actions::pop
            val searchClick = actions::onSearchClick
            val purchase = actions::purchase
            // playMedia adapts actions.play to the one-argument form the page screens take, fixing
            // onOpenPlayer as its second argument.
            val playMedia = { media: Media -> actions.play(media, onOpenPlayer) }
            // menuItems reads pageItemsState on each call, so MoreScreen sees the current list
            // even though the loop below registers destinations from the fixed pageItems
            // parameter.
            val menuItems = { pageItemsState.value }
            // subscribe reads authState.value when it is invoked, not when it is built, so
            // actions.subscribe gets the auth state at tap time.
            val subscribe = { actions.subscribe(authState.value, viewModel) }
            // Each menu item adds destinations according to its page template. Templates without a
            // branch here, such as PROGRAM_DETAIL or SIGN_IN, add nothing in this loop and are
            // looked up further down.
            pageItems.forEach { item ->
                when (item.page.template) {
                    // The route is made literal by substituting the id: a page with id "home" gets
                    // route "page/home". Because that route has no placeholder, pageId is filled
                    // only through its default, which is the same id, so the screen can still read
                    // pageId from its arguments.
                    Page.Template.TILES -> composable(
                        route = "page/{pageId}".replace("{pageId}", item.page.id),
                        arguments = listOf(navArgument("pageId") { type = NavType.StringType; defaultValue = item.page.id }),
                    ) {
                        // PageScreen takes its arguments positionally, so their order must follow
                        // its parameter list. item.page is captured per item, so each tile
                        // destination renders its own page.
                        PageScreen(
                            openDetails,
                            playMedia,
                            onRetry,
                            openCategory,
                            isAuthenticated,
                            searchClick,
                            signInClick,
                            authState,
                            subscribe,
                            subscription,
                            item.page
                        )
                    }

                    // myContentPage is called on the graph builder and adds its own destinations;
                    // it receives the page and three callbacks rather than a composable block.
                    Page.Template.MY_CONTENT -> myContentPage(
                        item.page,
                        openDetails,
                        upPress,
                        subscribe
                    )

                    // The EPG route is the fixed string "epg" whatever the page id, and it can
                    // also be reached through epgDeepLinks.
                    Page.Template.EPG -> composable(
                        route = "epg", deepLinks = epgDeepLinks
                    ) {
                        EpgScreen(item.page, openDetails, onOpenPlayer)
                    }

                    // The profile destinations receive popRoute as well as upPress, plus
                    // onRouteSelected from the caller.
                    Page.Template.PROFILE -> profilePage(
                        item.page,
                        upPress,
                        purchase,
                        onRouteSelected,
                        popRoute
                    )

                    Page.Template.LANGUAGE_SELECTOR -> languageSelectorPage(
                        upPress,
                        onRouteSelected
                    )

                    // A terms page is shown as Privacy only when its id equals
                    // specialPages.privacyPage. With privacyPage "p7", a page with id "p7" gets
                    // LinkType.Privacy and any other id gets LinkType.Terms. The same test is
                    // repeated below for top-navigation menus and sub-routes.
                    Page.Template.TERMS_AND_COND -> staticPage(
                        item.page,
                        if (specialPages.privacyPage == item.page.id) LinkType.Privacy else LinkType.Terms,
                        startRoute,
                        upPress
                    )

                    // Help pages always use LinkType.Help, with no id check.
                    Page.Template.HELP -> staticPage(
                        item.page, LinkType.Help, startRoute, upPress
                    )

                    // Settings is the only destination that receives safeMode and settingsState,
                    // and it gets the whole MenuItem rather than just its page.
                    Page.Template.SETTINGS -> composable(route = "settings") {
                        SettingsScreen(
                            item,
                            authState,
                            settingsState,
                            navigateTo,
                            signInClick,
                            popRoute,
                            safeMode
                        )
                    }

                    // Downloads has a fixed route with its own deep links and needs only
                    // onOpenPlayer.
                    Page.Template.DOWNLOADS -> composable(
                        route = "downloads", deepLinks = downloadsDeepLinks
                    ) {
                        DownloadsScreen(onOpenPlayer)
                    }

                    else -> Unit
                }
            }

            // "more" is registered unconditionally inside the nested graph, even when pageItems is
            // empty.
            composable(route = "more") {
                MoreScreen(menuItems, navigateTo)
            }
        }

        // The top-navigation menus of every page are flattened into one list in page order;
        // nothing removes duplicates, so a menu listed under two pages is added twice.
        val navMenu = pageItems.filter { it.page.navigationMenus.isNotEmpty() }
        val topNavigationMenu: MutableList<TopNavigationMenu> = arrayListOf()
        for (item in navMenu) {
            topNavigationMenu.addAll(item.page.navigationMenus)
        }

        // These menus register at the host's top level, outside "navigation_destination", and only
        // for the five templates below. They pass actions members directly because the shared
        // values from the nested block are out of scope here.
        topNavigationMenu.forEach { menu ->
            when (menu.page.template) {
                // The subscribe lambda is rebuilt for each menu but, like the nested one, reads
                // authState at call time.
                Page.Template.MY_CONTENT -> myContentPage(
                    menu.page,
                    actions::navigateToDetail,
                    actions::upPress,
                    { actions.subscribe(authState.value, viewModel) }
                )

                Page.Template.PROFILE -> profilePage(
                    menu.page,
                    actions::upPress,
                    actions::purchase,
                    onRouteSelected,
                    actions::pop
                )

                Page.Template.LANGUAGE_SELECTOR -> languageSelectorPage(
                    actions::upPress,
                    onRouteSelected
                )

                Page.Template.TERMS_AND_COND -> staticPage(
                    menu.page,
                    if (specialPages.privacyPage == menu.page.id) LinkType.Privacy else LinkType.Terms,
                    startRoute,
                    actions::upPress
                )

                Page.Template.HELP -> staticPage(
                    menu.page, LinkType.Help, startRoute, actions::upPress
                )

                else -> Unit
            }
        }

        // A sub-route registers a destination only when its path string equals one of these cases
        // exactly. Any other path, including a listed path with its query parameters in a
        // different order, falls to else and adds nothing.
        for (route in routeEntries) {
            when (route.path) {
                ListingRoute.route -> {
                    val onBack = actions::upPress
                    val onItemClick = actions::navigateToDetail
                    val onPlay = { media: Media -> actions.play(media, onOpenPlayer) }
                    // Each sub-route branch calls subscriptionType() again while it runs, so
                    // listing screens also get a snapshot taken during building.
                    val subscription = subscriptionType()
                    composable(route = ListingRoute.route, arguments = ListingRoute.arguments) {
                        // route.page is the page of this particular entry, captured by the content
                        // lambda.
                        ListingScreen(route.page, onBack, onPlay, onItemClick, subscription)
                    }
                }

                "category/{categoryId}?type={categoryType}&title={categoryTitle}" -> {
                    val onBack = actions::upPress
                    val onItemClick = actions::navigateToDetail
                    // The route literal repeats the case label, so the two must be kept identical
                    // for the matched entry to register under the expected route.
                    composable(
                        route = "category/{categoryId}?type={categoryType}&title={categoryTitle}",
                        arguments = CategoryRoute.arguments,
                        deepLinks = CategoryRoute.deepLinks
                    ) {
                        CategoryScreen(route.page, onBack, onItemClick)
                    }
                }

                "show/{assetId}?season={seasonId}&episode={episodeId}&autoPlay={autoPlay}&comingSoon={comingSoon}" -> {
                    val onBack = actions::upPress
                    val onItemClick = actions::navigateToDetail
                    val onSignIn = actions::signInClick
                    val onSubscribe = { actions.subscribe(authState.value, viewModel) }
                    // The watchlist callbacks are bound references to this viewModel instance.
                    val onAddToWatchlist = viewModel::addToWatchlist
                    val onRemoveFromWatchlist = viewModel::removeFromWatchlist
                    composable(
                        route = "show/{assetId}?season={seasonId}&episode={episodeId}&autoPlay={autoPlay}&comingSoon={comingSoon}",
                        arguments = ShowRoute.arguments,
                        deepLinks = ShowRoute.deepLinks
                    ) {
                        // HandleIspClickRef(viewModel) is evaluated inside the destination
                        // content. It therefore runs on each composition of the show screen, not
                        // once at build time like the callbacks above.
                        ShowScreen(
                            route.page,
                            onBack,
                            onItemClick,
                            onOpenPlayer,
                            onSignIn,
                            onSubscribe,
                            isFirstLaunch,
                            onAddToWatchlist,
                            onRemoveFromWatchlist,
                            HandleIspClickRef(viewModel)
                        )
                    }
                }

                "program/{channelId}?program={programId}&startTime={start}&endTime={end}" -> {
                    val onBack = actions::upPress
                    val onItemClick = actions::navigateToDetail
                    val onSignIn = actions::signInClick
                    val onSubscribe = { actions.subscribe(authState.value, viewModel) }
                    val subscription = subscriptionType()
                    val onAddToWatchlist = viewModel::addToWatchlist
                    val onRemoveFromWatchlist = viewModel::removeFromWatchlist
                    // All four program arguments are non-nullable strings with no defaults, so a
                    // route such as "program/c1?program=p2&startTime=10&endTime=20" supplies each
                    // of them.
                    composable(
                        route = "program/{channelId}?program={programId}&startTime={start}&endTime={end}",
                        arguments = listOf(
                            navArgument("channelId") { type = NavType.StringType },
                            navArgument("programId") { type = NavType.StringType },
                            navArgument("start") { type = NavType.StringType },
                            navArgument("end") { type = NavType.StringType }
                        ),
                        deepLinks = programDeepLinks
                    ) {
                        ProgramScreen(
                            route.page,
                            onBack,
                            onItemClick,
                            onOpenPlayer,
                            onSignIn,
                            onSubscribe,
                            onAddToWatchlist,
                            isFirstLaunch,
                            subscription,
                            onRemoveFromWatchlist,
                            HandleIspClickRef(viewModel)
                        )
                    }
                }

                "movie/{assetId}?autoPlay={autoPlay}" -> {
                    val onBack = actions::upPress
                    val onItemClick = actions::navigateToDetail
                    val onSignIn = actions::signInClick
                    val onSubscribe = { actions.subscribe(authState.value, viewModel) }
                    val onCategoryClick = actions::navigateToSeeAll
                    val subscription = subscriptionType()
                    val onAddToWatchlist = viewModel::addToWatchlist
                    val onRemoveFromWatchlist = viewModel::removeFromWatchlist
                    composable(
                        route = "movie/{assetId}?autoPlay={autoPlay}",
                        arguments = listOf(
                            navArgument("assetId") { type = NavType.StringType },
                            navArgument("autoPlay") {
                                // autoPlay defaults to false, so "movie/42" with no query opens
                                // the movie without auto-playing, while "movie/42?autoPlay=true"
                                // sets it.
                                type = NavType.BoolType
                                defaultValue = false
                            }
                        ),
                        deepLinks = movieDeepLinks
                    ) {
                        // MovieScreen is the only detail screen here that also receives
                        // onCategoryClick, which is actions.navigateToSeeAll.
                        MovieScreen(
                            route.page,
                            onBack,
                            onItemClick,
                            onOpenPlayer,
                            onSignIn,
                            onSubscribe,
                            onCategoryClick,
                            isFirstLaunch,
                            onAddToWatchlist,
                            onRemoveFromWatchlist,
                            subscription,
                            HandleIspClickRef(viewModel)
                        )
                    }
                }

                "my-content" -> myContentPage(
                    route.page,
                    actions::navigateToDetail,
                    actions::upPress,
                    { actions.subscribe(authState.value, viewModel) }
                )

                "profile/languageSelection" -> languageSelectorPage(actions::upPress, onRouteSelected)

                // Sub-routes equal to LinkType.Terms.route still go through the privacy check, so
                // the same path can yield either link type depending on the entry's page id.
                LinkType.Terms.route -> staticPage(
                    route.page,
                    if (specialPages.privacyPage == route.page.id) LinkType.Privacy else LinkType.Terms,
                    startRoute,
                    actions::upPress
                )

                LinkType.Help.route -> staticPage(route.page, LinkType.Help, startRoute, actions::upPress)

                else -> Unit
            }
        }

        // The channel screen uses the first sub-route page with the PROGRAM_DETAIL template. When
        // there is none it gets Page.EMPTY, and the channel destination is still registered.
        val programPage =
            routeEntries.firstOrNull { it.page.template == Page.Template.PROGRAM_DETAIL }?.page ?: Page.EMPTY
        val onChannelBack = actions::upPress
        val onChannelItemClick = actions::navigateToDetail
        // Like the other branches, the channel destination gets the subscription type as read at
        // build time.
        val channelSubscription = subscriptionType()
        val onChannelAddToWatchlist = viewModel::addToWatchlist
        val onChannelRemoveFromWatchlist = viewModel::removeFromWatchlist
        val onChannelSignIn = actions::signInClick
        val onChannelSubscribe = { actions.subscribe(authState.value, viewModel) }
        composable(
            route = "channel/{channelId}",
            arguments = listOf(navArgument("channelId") { type = NavType.StringType })
        ) {
            // ChannelScreen takes the same callbacks as ProgramScreen, in the same order, but with
            // programPage instead of a per-entry page.
            ChannelScreen(
                programPage,
                onChannelBack,
                onChannelItemClick,
                onOpenPlayer,
                onChannelSignIn,
                onChannelSubscribe,
                onChannelAddToWatchlist,
                isFirstLaunch,
                channelSubscription,
                onChannelRemoveFromWatchlist,
                HandleIspClickRef(viewModel)
            )
        }

        val onSearchItemClick = actions::navigateToDetail
        val onSearchBack = actions::upPress
        // Search is a nested graph entered as "search" or through searchDeepLinks; its start
        // destination "search_destination" has to be one that searchScreen adds inside it.
        navigation(
            startDestination = "search_destination",
            route = "search",
            deepLinks = searchDeepLinks
        ) {
            searchScreen(onSearchBack, onSearchItemClick)
        }

        val navController = actions.navController
        val onSubscriptionBack = actions::upPress
        val openTermsPage = TermsAndConditionsPageAction(specialPages, actions)
        val openPrivacyPage = PrivacyPageAction(specialPages, actions)
        // The SuperCell values are read from the state once, while building, and become fixed
        // defaults for the subscription graph's arguments. Later state changes reach these
        // defaults only if this block runs again.
        val superCellUserName = superCellSubscriptionState.value.username
        val superCellUserState = superCellSubscriptionState.value.eligibilityStatus
        // A null package type falls back to PackageType.Free.
        val superCellPackageType = superCellSubscriptionState.value.packageType ?: PackageType.Free
        navigation(
            startDestination = "subscription_destination",
            route = "subscription",
            arguments = listOf(
                navArgument("superCellUserName") {
                    type = NavType.StringType
                    defaultValue = superCellUserName
                },
                navArgument("superCellUserState") {
                    type = NavType.StringType
                    defaultValue = superCellUserState
                },
                navArgument("superCellPackageType") {
                    // No type is set for superCellPackageType, so the Navigation library infers
                    // the argument type from the default value.
                    defaultValue = superCellPackageType
                }
            )
        ) {
            // subscriptionScreen also receives navController, unlike most screens, which only get
            // navigator callbacks.
            subscriptionScreen(onSubscriptionBack, openTermsPage, openPrivacyPage, navController)
        }

        val onDeepLinkSubscribe = { actions.subscribe(authState.value, viewModel) }
        // A second subscription graph, reached through subscriptionDeepLinks, receives only the
        // subscribe callback.
        navigation(
            startDestination = "subscription_destination_deeplink",
            route = "subscription_deeplink",
            deepLinks = subscriptionDeepLinks
        ) {
            subscriptionDeepLinkScreen(onDeepLinkSubscribe)
        }

        // The sign-in page is looked up among the sub-routes first, then among the menu pages
        val signInPage = (routeEntries.map { it.page } + pageItems.map { it.page })
            .firstOrNull { it.template == Page.Template.SIGN_IN } ?: Page.EMPTY
        val onSignInBack = actions::upPress
        // onSignedIn reads authState and pageItemsState when invoked, so actions.onSignedIn sees
        // the state after sign-in rather than the state at build time.
        val onSignedIn = { actions.onSignedIn(viewModel, authState.value, pageItemsState.value) }
        val onSignInPurchase = actions::purchase
        val openSignInTerms = OpenTermsAction(specialPages, actions)
        val openSignInPrivacy = PrivacyPageOpener(specialPages, actions)
        // The sign-in route carries proceed_to_subscription as a query argument, declared by
        // SignInRoute.arguments.
        navigation(
            startDestination = "sign-in_destination",
            route = "sign-in?proceed_to_subscription={proceed_to_subscription}",
            arguments = SignInRoute.arguments,
            deepLinks = SignInRoute.deepLinks
        ) {
            signInScreen(signInPage, onSignInBack, onSignedIn, onSignInPurchase, openSignInTerms, openSignInPrivacy, navController)
        }

        // The phone-number graph uses the same SIGN_IN lookup, so it gets the same page as
        // sign-in, or Page.EMPTY when neither list has one.
        val phoneNumberPage = (routeEntries.map { it.page } + pageItems.map { it.page })
            .firstOrNull { it.template == Page.Template.SIGN_IN } ?: Page.EMPTY
        val onPhoneNumberBack = actions::upPress
        val onPhoneNumberSubscribe = { actions.subscribe(authState.value, viewModel) }
        val onPhoneNumberSignIn = actions::signInClick
        // This graph declares no deep links or arguments of its own and is addressed by the route
        // "collectPhoneNumber".
        navigation(
            startDestination = "collect-phoneNumber-destination",
            route = "collectPhoneNumber"
        ) {
            collectPhoneNumberScreen(phoneNumberPage, onPhoneNumberBack, onPhoneNumberSignIn, onPhoneNumberSubscribe)
        }

        val onManageBack = actions::upPress
        val onManageSubscribe = { actions.subscribe(authState.value, viewModel) }
        // Purchasing from the manage screen opens the plans route through actions.navigateToPlans,
        // not actions.purchase.
        val onManagePurchase = actions::navigateToPlans
        composable(route = "manage_subscription") {
            ManageSubscriptionScreen(onManageBack, onManageSubscribe, onManagePurchase)
        }

        val onPlanBack = actions::upPress
        composable(route = "subscriptionPlanRoute") {
            // SubscriptionPlanRoute returns a function that is immediately invoked with this
            // destination's back-stack entry.
            SubscriptionPlanRoute(onBackClick = onPlanBack)(it)
        }
    }
}
