/*
 * Assigns each dependency to the matching package-visible field of ZenvoVoActivity, one static
 * setter per field. The setters share no state, so their order does not matter, and a repeated
 * call keeps the last value. Two fields are read inside onCreate itself: viewModelFactory, to
 * obtain the view model, and authDispatcher, to start authentication. They must therefore be set
 * before onCreate reaches those lines.
 */
package com.renvalio.zenvovo.uk;

import app.analytics4.EventConsumer;
import app.auth.SessionProvider;
import basket.repository.BasketCache;
import app.config.AppConfiguration;
import app.crashlog.CrashReporter;
import app.config2.NetworkConfig;
import app.checkout.di4.AuthDispatcher;
import app.checkout.di4.OrdersTarget;
import app.checkout.di4.ToggleNavigator;
import app.prefs.AppPreferences;
import app.timers.TimerGroup;
import app.zenvovo.CheckoutViewModelFactory;
import app.payments.events.SessionCounter;
import app.payments.events.TransactionEventLogger;
import webview.cookies.WebCookieManager;

import com.renvalio.dispatcher.CheckoutDispatcher;

/**
 * Static setters for package-visible fields of ZenvoVoActivity. ZenvoVoActivity reads
 * these fields from onCreate onward, so a field that is never assigned stays null and fails at
 * first use. No argument is checked.
 */
public final class ZenvoVoActivityMembersInjector {
    /**
     * onCreate calls authenticate on this dispatcher, and its callback decides whether the
     * checkout loads or the activity finishes.
     */
    public static void injectAuthDispatcher(ZenvoVoActivity zenvoVoActivity, AuthDispatcher authDispatcher) {
        zenvoVoActivity.authDispatcher = authDispatcher;
    }

    /**
     * Supplies the checkout error URL that makes the activity finish, and is also passed to
     * CookieSetter for AU and NZ.
     */
    public static void injectAppConfiguration(ZenvoVoActivity zenvoVoActivity, AppConfiguration appConfiguration) {
        zenvoVoActivity.appConfiguration = appConfiguration;
    }

    /**
     * When paying an order, its session token becomes the bearer token and the source of the auth
     * token; for AU and NZ it also becomes the cookie value.
     */
    public static void injectAuthTokenProvider(ZenvoVoActivity zenvoVoActivity, SessionProvider sessionProvider) {
        zenvoVoActivity.authTokenProvider = sessionProvider;
    }

    /**
     * The activity clears the basket cache when an order is confirmed and when the page calls
     * goHome.
     */
    public static void injectBasketCache(ZenvoVoActivity zenvoVoActivity, BasketCache basketCache) {
        zenvoVoActivity.basketCache = basketCache;
    }

    /**
     * Provides the client token for the basket checkout URL and the selection and location values
     * logged with a purchase.
     */
    public static void injectDispatcherData(ZenvoVoActivity zenvoVoActivity, CheckoutDispatcher.DispatcherData dispatcherData) {
        zenvoVoActivity.dispatcherData = dispatcherData;
    }

    /**
     * Also used by the JavaScript bridge to report voucher amounts that fail to parse, and passed
     * to the analytics bridge.
     */
    public static void injectErrorReporter(ZenvoVoActivity zenvoVoActivity, CrashReporter crashReporter) {
        zenvoVoActivity.errorReporter = crashReporter;
    }

    public static void injectAnalytics(ZenvoVoActivity zenvoVoActivity, EventConsumer eventConsumer) {
        zenvoVoActivity.analytics = eventConsumer;
    }

    /**
     * Used to open the toggle screen on Back after confirmation and when the page calls goHome.
     */
    public static void injectNavigator(ZenvoVoActivity zenvoVoActivity, ToggleNavigator toggleNavigator) {
        zenvoVoActivity.navigator = toggleNavigator;
    }

    /**
     * Accepts third-party cookies for the WebView and clears cookies when the order base URL
     * changes.
     */
    public static void injectWebCookieManager(ZenvoVoActivity zenvoVoActivity, WebCookieManager webCookieManager) {
        zenvoVoActivity.webCookieManager = webCookieManager;
    }

    public static void injectAppPreferences(ZenvoVoActivity zenvoVoActivity, AppPreferences appPreferences) {
        zenvoVoActivity.appPreferences = appPreferences;
    }

    /**
     * The activity reads the order URL, version, user agent and country name from networkConfig,
     * and the checkout error URL from appConfiguration.
     */
    public static void injectNetworkConfig(ZenvoVoActivity zenvoVoActivity, NetworkConfig networkConfig) {
        zenvoVoActivity.networkConfig = networkConfig;
    }

    /**
     * Logs each purchase, and logs the first app purchase when the session counter reaches 1.
     */
    public static void injectWebTracker(ZenvoVoActivity zenvoVoActivity, TransactionEventLogger webTracker) {
        zenvoVoActivity.webTracker = webTracker;
    }

    public static void injectOrdersTarget(ZenvoVoActivity zenvoVoActivity, OrdersTarget ordersTarget) {
        zenvoVoActivity.ordersTarget = ordersTarget;
    }

    /**
     * The TimerGroup arrives as timerScope and is stored as performanceTimer, which starts and
     * stops payment_webview_loading_time.
     */
    public static void injectPerformanceTimer(ZenvoVoActivity zenvoVoActivity, TimerGroup timerScope) {
        zenvoVoActivity.performanceTimer = timerScope;
    }

    public static void injectSessionCounter(ZenvoVoActivity zenvoVoActivity, SessionCounter sessionCounter) {
        zenvoVoActivity.sessionCounter = sessionCounter;
    }

    public static void injectViewModelFactory(ZenvoVoActivity zenvoVoActivity, CheckoutViewModelFactory checkoutViewModelFactory) {
        zenvoVoActivity.viewModelFactory = checkoutViewModelFactory;
    }
}
