package com.renvalio.zenvovo.intl;

import app.analytics4.EventConsumer;
import basket.repository.BasketCache;
import app.config.AppConfiguration;
import app.config.Country;
import app.crashlog.CrashReporter;
import app.config2.CountryEnvironment;
import app.geo.SavedAddressRepository;
import app.checkout.di4.OrdersTarget;
import app.checkout.di4.ToggleNavigator;
import app.prefs.AppPreferences;
import app.timers.TimerGroup;

import com.renvalio.dispatcher.CheckoutDispatcher;

/**
 * Static setters that each assign one package-visible field of BaseZenvoVoActivity, so they
 * must stay in the same package as that class. None checks its argument, so a null passed in
 * leaves that field null. Several field names differ from the type they hold. For example,
 * analyticsSettings holds a CrashReporter and orderRepository holds a SavedAddressRepository.
 */
public final class CheckoutMembersInjector {
    public static void injectAppConfig(BaseZenvoVoActivity baseZenvoVoActivity, AppConfiguration appConfiguration) {
        baseZenvoVoActivity.appConfig = appConfiguration;
    }

    public static void injectBasketManager(BaseZenvoVoActivity baseZenvoVoActivity, BasketCache basketStore) {
        baseZenvoVoActivity.basketManager = basketStore;
    }

    public static void injectDispatcherData(BaseZenvoVoActivity baseZenvoVoActivity, CheckoutDispatcher.DispatcherData dispatcherData) {
        baseZenvoVoActivity.dispatcherData = dispatcherData;
    }

    public static void injectCountry(BaseZenvoVoActivity baseZenvoVoActivity, Country country) {
        baseZenvoVoActivity.country = country;
    }

    /**
     * Code that reads analyticsSettings gets the CrashReporter, not a settings object.
     */
    public static void injectAnalyticsSettings(BaseZenvoVoActivity baseZenvoVoActivity, CrashReporter crashReporter) {
        baseZenvoVoActivity.analyticsSettings = crashReporter;
    }

    public static void injectCheckoutConfig(BaseZenvoVoActivity baseZenvoVoActivity, CountryEnvironment countryEnvironment) {
        baseZenvoVoActivity.checkoutConfig = countryEnvironment;
    }

    public static void injectAnalyticsTracker(BaseZenvoVoActivity baseZenvoVoActivity, EventConsumer eventConsumer) {
        baseZenvoVoActivity.eventTracker = eventConsumer;
    }

    public static void injectNavigator(BaseZenvoVoActivity baseZenvoVoActivity, ToggleNavigator toggleNavigator) {
        baseZenvoVoActivity.navigator2 = toggleNavigator;
    }

    public static void injectIntentFactory(BaseZenvoVoActivity baseZenvoVoActivity, OrdersTarget intentCreator) {
        baseZenvoVoActivity.intentFactory = intentCreator;
    }

    public static void injectPerformanceTimer(BaseZenvoVoActivity baseZenvoVoActivity, TimerGroup timerScope) {
        baseZenvoVoActivity.performanceTracker = timerScope;
    }

    public static void injectUserSession(BaseZenvoVoActivity baseZenvoVoActivity, AppPreferences appPreferences) {
        baseZenvoVoActivity.userSession = appPreferences;
    }

    public static void injectOrderRepository(BaseZenvoVoActivity baseZenvoVoActivity, SavedAddressRepository savedAddressRepository) {
        baseZenvoVoActivity.orderRepository = savedAddressRepository;
    }
}
