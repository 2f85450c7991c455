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
    public static void injectBackHandler(ZenvoVoActivity zenvoVoActivity, AuthDispatcher authDispatcher) {
        zenvoVoActivity.backHandler = authDispatcher;
    }

    public static void injectCountryConfig(ZenvoVoActivity zenvoVoActivity, AppConfiguration appConfiguration) {
        zenvoVoActivity.countryConfig = appConfiguration;
    }

    public static void injectAuthTokenProvider(ZenvoVoActivity zenvoVoActivity, SessionProvider sessionProvider) {
        zenvoVoActivity.authTokenProvider = sessionProvider;
    }

    /**
     * orderNavigation holds the basket cache. The activity clears it when an order is confirmed
     * and when the page calls goHome.
     */
    public static void injectOrderNavigation(ZenvoVoActivity zenvoVoActivity, BasketCache basketStore) {
        zenvoVoActivity.orderNavigation = basketStore;
    }

    public static void injectDispatcherData(ZenvoVoActivity zenvoVoActivity, CheckoutDispatcher.DispatcherData dispatcherData) {
        zenvoVoActivity.dispatcherData = dispatcherData;
    }

    public static void injectErrorReporter(ZenvoVoActivity zenvoVoActivity, CrashReporter crashReporter) {
        zenvoVoActivity.errorReporter = crashReporter;
    }

    public static void injectAnalytics(ZenvoVoActivity zenvoVoActivity, EventConsumer eventConsumer) {
        zenvoVoActivity.analytics = eventConsumer;
    }

    public static void injectNavigator(ZenvoVoActivity zenvoVoActivity, ToggleNavigator toggleNavigator) {
        zenvoVoActivity.navigator = toggleNavigator;
    }

    public static void injectCheckoutHelper(ZenvoVoActivity zenvoVoActivity, WebCookieManager webCookieManager) {
        zenvoVoActivity.checkoutHelper = webCookieManager;
    }

    public static void injectSessionManager(ZenvoVoActivity zenvoVoActivity, AppPreferences appPreferences) {
        zenvoVoActivity.sessionManager = appPreferences;
    }

    /**
     * appConfig holds the NetworkConfig and countryConfig holds the AppConfiguration. The activity
     * reads the order URL, version, user agent and country name from appConfig, and the checkout
     * error URL from countryConfig.
     */
    public static void injectAppConfig(ZenvoVoActivity zenvoVoActivity, NetworkConfig networkConfig) {
        zenvoVoActivity.appConfig = networkConfig;
    }

    public static void injectWebTracker(ZenvoVoActivity zenvoVoActivity, TransactionEventLogger checkoutPresenter) {
        zenvoVoActivity.webTracker = checkoutPresenter;
    }

    public static void injectCheckoutLauncher(ZenvoVoActivity zenvoVoActivity, OrdersTarget ordersTarget) {
        zenvoVoActivity.checkoutLauncher = ordersTarget;
    }

    public static void injectPerformanceTimer(ZenvoVoActivity zenvoVoActivity, TimerGroup timerScope) {
        zenvoVoActivity.performanceTimer = timerScope;
    }

    public static void injectRouteHelper(ZenvoVoActivity zenvoVoActivity, SessionCounter checkoutNavigator) {
        zenvoVoActivity.routeHelper = checkoutNavigator;
    }

    public static void injectViewModelFactory(ZenvoVoActivity zenvoVoActivity, CheckoutViewModelFactory checkoutViewModelFactory) {
        zenvoVoActivity.viewModelFactory = checkoutViewModelFactory;
    }
}
