/*
 * Builds the deep-link routing table and the objects that consume it. createDeepLinkController
 * maps URL schemes, hosts and path patterns to lambdas that build commands from the injected
 * dispatchers. createDeepLinkBuilder wraps that controller in a view-model factory, and
 * createDeepLinkRouter passes the factory, through a ViewModelProvider on the activity, to the
 * handler along with its other collaborators. Data therefore flows from controller to factory to
 * router. Single-host app-scheme routes are collapsed by createRoute and SchemeAndHost into one
 * catch-all path per host.
 */
package app.deeplink3

import android.app.Activity
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import app.adjust.AdjustCampaignTracker
import app.brand.signup.OrdersRepository
import app.checkout.di4.DispatcherTargets
import app.checkout.di4.FeedbackRoute
import app.checkout.di4.GlobalHomeDispatcher
import app.checkout.di4.NotificationPreferencesTarget
import app.checkout.di4.OffersNavigator
import app.checkout.di4.OrdersTarget
import app.checkout.di4.RestaurantNavigator
import app.checkout.di4.ScreenLauncher
import app.checkout.di4.SerpLauncher
import app.checkout.di4.ToggleNavigator
import app.config.Country
import app.crashlog.CrashReporter
import app.deeplink.DeepLinkHandler
import app.deeplink2.DeepLinkHandler as DeepLinkCommand
import app.deeplink2.DeepLinkEvents
import app.deeplink2.DeepLinkRouter
import app.deeplink2.DeepLinkViewModel
import app.features2.MenuDineInFeature
import app.features2.TelleNiaFlags
import app.links.DeepLinkValidator
import app.links.commands.AccountLoginOrRegisterCommand
import app.links.commands.DeepLinkOrderDetailsCommand
import app.links.commands.DineInDeepLinkCommand
import app.links.commands.DispatchCommand
import app.links.commands.DispatchCommand2
import app.links.commands.FeedbackCommand
import app.links.commands.HelpCommand
import app.links.commands.HomeCommand
import app.links.commands.LegacyInternationalDeepLinkCommand
import app.links.commands.LocationSerpCommand
import app.links.commands.NavigatorCommand
import app.links.commands.NotificationPreferencesCommand
import app.links.commands.OfferListCommand
import app.links.commands.OfferListCommand2
import app.links.commands.OrderDetailsCommand
import app.links.commands.OrderHelpCommand
import app.links.commands.OrderHistoryCommand
import app.links.commands.RateOrderCommand
import app.links.commands.ReorderCommand
import app.links.commands.ResetPasswordCommand
import app.links.commands.RestaurantDeepLinkCommand
import app.links.commands.RestaurantLinkCommand
import app.links.commands.SerpCommand2
import app.links.commands.TelleNiaCommand
import app.navigation2.Navigator
import com.renvalio.dispatcher.Dispatcher.DalveTro
import com.renvalio.dispatcher.Dispatcher.Reorder
import com.renvalio.dispatcher.MenuDispatcher

/**
 * Stateless holder: each call builds new objects from its arguments, and nothing is cached between
 * calls.
 */
object DeepLinkFactory {
    /**
     * The factory only carries the controller; createDeepLinkRouter turns it into a view model
     * through ViewModelProvider, so a controller from createDeepLinkController must pass through
     * here first.
     */
    fun createDeepLinkBuilder(deepLinkController: DeepLinkEvents): DeepLinkViewModel.DeepLinkViewModelFactory =
        DeepLinkViewModel.DeepLinkViewModelFactory(deepLinkController = deepLinkController)

    /**
     * Each argument is captured by the provider lambdas below rather than used right away, so one
     * dispatcher instance is shared by every command built for this controller.
     */
    fun createDeepLinkController(
        countryCode: Country,
        serpDispatcher: SerpLauncher,
        reorderDispatcher: Reorder,
        homeDispatcher: ToggleNavigator,
        ordersDispatcher: OrdersTarget,
        ordersRepository: OrdersRepository,
        restaurantDispatcher: RestaurantNavigator,
        infoScreenDispatcher: ScreenLauncher,
        notificationPreferencesDispatcher: NotificationPreferencesTarget,
        feedbackDispatcher: FeedbackRoute,
        helpDispatcher: DispatcherTargets,
        offerListDispatcher: OffersNavigator,
        telleNiaFeature: TelleNiaFlags,
        menuDispatcher: MenuDispatcher,
        crashLogger: CrashReporter,
        menuDineInFeature: MenuDineInFeature,
        navigator: Navigator,
    ): DeepLinkEvents {
        // Local helper used only to decide whether the restaurant web paths are registered; any
        // country other than Country.UK skips them.
        fun isUkCountry(countryCode: Country) = countryCode == Country.UK

        // Each block passed here configures one DeepLinkRouter: the first three call addSchemes,
        // addHosts and addPath directly, and the rest come from createRoute.
        val deepLinkController = DeepLinkEvents(
            {
                // Web links: both plain and secure schemes share one path table.
                addSchemes("http", "https")
                // Any non-empty host is accepted, so the routes below depend only on the path.
                addHosts(".+")
                addPath("/results", targetCommand = { SerpCommand2(serpDispatcher) })
                // The captured group after /reorder/ holds the order reference, for example
                // /reorder/ABC123.
                addPath("/reorder/(.+)", { ReorderCommand(reorderDispatcher, ordersRepository) })
                // The country is passed in so the location search can be interpreted for the
                // current market.
                addPath("/area/.*", { LocationSerpCommand(serpDispatcher, countryCode) })
                addPath("/offers", { OfferListCommand(offerListDispatcher, homeDispatcher) })
                addPath(
                    "/offers/stamp-cards",
                    {
                        TelleNiaCommand(
                            telleNiaFeature,
                            offerListDispatcher,
                            homeDispatcher,
                        )
                    },
                )

                // Restaurant web pages are routed only for the UK. In other countries these paths
                // reach no command in this block.
                if (isUkCountry(countryCode)) {
                    addPaths(
                        arrayOf(
                            "/restaurants-.*/menu",
                            "/restaurants-.*/reviews",
                            "/restaurants-.*",
                        ),
                        {
                            RestaurantLinkCommand(
                                restaurantDispatcher,
                                homeDispatcher,
                                crashLogger,
                            )
                        },
                    )
                }
                // Four legacy and current spellings of the order history page all build the same
                // command.
                addPaths(
                    arrayOf(
                        "/member/prevorders",
                        "/order/history",
                        "/order-history",
                        "/orders",
                    ),
                    { OrderHistoryCommand(countryCode, ordersDispatcher, homeDispatcher) },
                )
                // The trailing segment is letters and digits only, for example /review/ab12; a
                // hyphen or a further slash is outside the class.
                addPath(
                    "/review/[a-zA-Z0-9]*",
                    {
                        RateOrderCommand(
                            countryCode,
                            ordersDispatcher,
                            ordersRepository,
                            homeDispatcher,
                            1,
                        )
                    },
                )
                // Builds the same command type as the /account/order route below. The two differ
                // only in the final constructor argument, 1 here and 2 there.
                addPath(
                    "/orders/[a-zA-Z0-9]*",
                    {
                        OrderDetailsCommand(
                            countryCode,
                            ordersDispatcher,
                            ordersRepository,
                            homeDispatcher,
                            1,
                        )
                    },
                )
                addPath(
                    "/account/order/[a-zA-Z0-9]*",
                    {
                        OrderDetailsCommand(
                            countryCode,
                            ordersDispatcher,
                            ordersRepository,
                            homeDispatcher,
                            2,
                        )
                    },
                )
                addPaths(
                    arrayOf(
                        "/account/login",
                        "/account/register",
                    ),
                    { AccountLoginOrRegisterCommand(homeDispatcher) },
                )
                // Note the split: /account/reset-password builds NavigatorCommand, while
                // /account/update-password builds ResetPasswordCommand, despite their names.
                addPath("/account/reset-password", { NavigatorCommand(navigator) })
                // The optional group accepts the path with or without a trailing slash.
                addPath("/account/update-password(/)?", { ResetPasswordCommand(navigator) })
                // The optional hyphen lets /cookies-policy and /cookiespolicy reach the same
                // command. The privacy line below follows the same pattern.
                addPath("/cookies(-)?policy", { DispatchCommand(infoScreenDispatcher) })
                addPath("/privacy(-)?policy", { OfferListCommand2(infoScreenDispatcher) })
                addPath("/help", { OrderHelpCommand(helpDispatcher, homeDispatcher) })
                // The doubled backslash becomes \- in the pattern, a literal hyphen inside the
                // class, so slugs like /help/card-payment match here.
                addPath(
                    "/help/[a-zA-Z0-9\\-]*",
                    { OrderHelpCommand(helpDispatcher, homeDispatcher) },
                )
                // The class above contains no slash, so a multi-segment path such as
                // /help/article/42 needs its own route, which builds HelpCommand instead of
                // OrderHelpCommand.
                addPath("/help/article/.+", { HelpCommand(helpDispatcher, homeDispatcher) })
                addPath("/", { HomeCommand(homeDispatcher) })
                addPath("", { HomeCommand(homeDispatcher) })
                addPath(
                    "/dine-in-.*/menu",
                    { DineInDeepLinkCommand(menuDispatcher, crashLogger, menuDineInFeature) },
                )
            },
            {
                // App-scheme restaurant links use one fixed scheme, and the restaurant name is the
                // first path segment, for example restaurant/pizza-place/menu.
                addSchemes("just-eat-uk")
                addHosts("restaurant")
                addPaths(
                    arrayOf(
                        "/.+/menu",
                        "/.+/info",
                        "/.+/reviews",
                    ),
                    {
                        RestaurantDeepLinkCommand(
                            restaurantDispatcher,
                            homeDispatcher,
                            crashLogger,
                        )
                    },
                )
            },
            {
                // The scheme pattern captures any suffix, so the account routes apply under every
                // country-suffixed app scheme, not only the fixed one above.
                addSchemes("just-eat-(.+)")
                addHosts("account")
                addPaths(
                    arrayOf(
                        "/login",
                        "/register",
                    ),
                    { AccountLoginOrRegisterCommand(homeDispatcher) },
                )
                // As on the web side, reset-password builds NavigatorCommand rather than
                // ResetPasswordCommand.
                addPath("/reset-password", { NavigatorCommand(navigator) })
            },
            createRoute(SchemeAndHost("just-eat-(.+)", "home")) { HomeCommand(homeDispatcher) },
            createRoute(SchemeAndHost("just-eat-(.+)", "serp")) { SerpCommand2(serpDispatcher) },
            createRoute(SchemeAndHost("just-eat-(.+)", "search")) { SerpCommand2(serpDispatcher) },
            createRoute(
                SchemeAndHost("just-eat-(.+)", "orders"),
            ) {
                // Each remaining route takes every path under its host. For example, an orders
                // host with any path builds OrderHistoryCommand.
                OrderHistoryCommand(
                    countryCode,
                    ordersDispatcher,
                    homeDispatcher,
                )
            },
            createRoute(
                SchemeAndHost("just-eat-(.+)", "order"),
            ) { DeepLinkOrderDetailsCommand(countryCode, ordersDispatcher) },
            createRoute(
                SchemeAndHost("just-eat-(.+)", "resetpassword"),
            ) { ResetPasswordCommand(navigator) },
            createRoute(
                SchemeAndHost("just-eat-(.+)", "reorder"),
            ) { ReorderCommand(reorderDispatcher, ordersRepository) },
            createRoute(
                SchemeAndHost("just-eat-(.+)", "cookiespolicy"),
            ) { DispatchCommand(infoScreenDispatcher) },
            createRoute(
                SchemeAndHost("just-eat-(.+)", "privacypolicy"),
            ) { OfferListCommand2(infoScreenDispatcher) },
            createRoute(
                SchemeAndHost("just-eat-(.+)", "termsandconditions"),
            ) { DispatchCommand2(infoScreenDispatcher) },
            createRoute(
                SchemeAndHost("just-eat-(.+)", "app-settings"),
            ) { NotificationPreferencesCommand(notificationPreferencesDispatcher) },
            createRoute(
                SchemeAndHost("just-eat-(.+)", "offers-list"),
            ) { OfferListCommand(offerListDispatcher, homeDispatcher) },
            createRoute(
                SchemeAndHost("just-eat-uk", "in-app-feedback"),
            ) { FeedbackCommand(feedbackDispatcher) },
            createRoute(
                SchemeAndHost("just-eat-(.+)", "restaurant"),
            ) { LegacyInternationalDeepLinkCommand(menuDispatcher, homeDispatcher, crashLogger) },
        ).apply {
            // The controller is returned with setEnabled(false) already applied, so every caller
            // receives it in that state.
            setEnabled(false)
        }
        return deepLinkController
    }

    // Sends every path under the given scheme and host to the provided command.
    private fun createRoute(host: SchemeAndHost, provider: () -> DeepLinkCommand) =
        { it: DeepLinkRouter ->
            it.addSchemes(host.scheme)
            it.addHosts(host.host)
            it.addPath(".*", provider)
        }

    /**
     * Preconditions: activity must be a FragmentActivity, and campaignTracker and crashLogger must
     * be non-null. Otherwise the cast throws ClassCastException or the !! throws
     * NullPointerException before the handler exists. Because the ViewModelProvider is scoped to
     * the activity's store, the same activity gets back the view model it already holds and does
     * not build a new one from the factory.
     */
    fun createDeepLinkRouter(
        activity: Activity,
        viewModelFactory: DeepLinkViewModel.DeepLinkViewModelFactory,
        campaignTracker: AdjustCampaignTracker?,
        crashLogger: CrashReporter?,
        homeDispatcher: GlobalHomeDispatcher,
        braneNexDispatcher: DalveTro,
        validateDeeplinkIntent: DeepLinkValidator,
    ) = DeepLinkHandler(
        activity = activity as FragmentActivity,
        deepLinkCampaignInfoTracker = campaignTracker!!,
        crashLogger = crashLogger!!,
        homeDispatcher = homeDispatcher,
        braneNexDispatcher = braneNexDispatcher,
        validateDeeplinkIntent = validateDeeplinkIntent,
        viewModelProvider = ViewModelProvider(activity as ViewModelStoreOwner, viewModelFactory),
    )

    /**
     * Pairs a scheme pattern with a host pattern for createRoute. Each field is passed unchanged
     * to addSchemes and addHosts.
     */
    private data class SchemeAndHost(
        val scheme: String,
        val host: String,
    )
}
