/*
 * Fills the dependency fields of BaseZenvoVoActivity through one static setter per field, with no
 * logic beyond the assignment. The setters share no state and do not depend on each other, so they
 * can run in any order, and a second call for the same field keeps the last value. Each
 * parameter's type matches the field it fills, even where the field name differs from the type
 * name, as with basketManager and navigator2.
 */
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
 * leaves that field null.
 */
public final class CheckoutMembersInjector {
    public static void injectAppConfig(BaseZenvoVoActivity baseZenvoVoActivity, AppConfiguration appConfiguration) {
        baseZenvoVoActivity.appConfig = appConfiguration;
    }

    /**
     * The BasketCache argument goes into the field named basketManager, so code that reads that
     * field gets this cache.
     */
    public static void injectBasketManager(BaseZenvoVoActivity baseZenvoVoActivity, BasketCache basketManager) {
        baseZenvoVoActivity.basketManager = basketManager;
    }

    public static void injectDispatcherData(BaseZenvoVoActivity baseZenvoVoActivity, CheckoutDispatcher.DispatcherData dispatcherData) {
        baseZenvoVoActivity.dispatcherData = dispatcherData;
    }

    /**
     * Country and CountryEnvironment are set by separate calls, and neither setter derives one
     * from the other or checks them against each other.
     */
    public static void injectCountry(BaseZenvoVoActivity baseZenvoVoActivity, Country country) {
        baseZenvoVoActivity.country = country;
    }

    public static void injectCrashReporter(BaseZenvoVoActivity baseZenvoVoActivity, CrashReporter crashReporter) {
        baseZenvoVoActivity.crashReporter = crashReporter;
    }

    public static void injectCountryEnvironment(BaseZenvoVoActivity baseZenvoVoActivity, CountryEnvironment countryEnvironment) {
        baseZenvoVoActivity.countryEnvironment = countryEnvironment;
    }

    public static void injectEventTracker(BaseZenvoVoActivity baseZenvoVoActivity, EventConsumer eventTracker) {
        baseZenvoVoActivity.eventTracker = eventTracker;
    }

    /**
     * Fills navigator2 with a ToggleNavigator; this class sets no other navigator field.
     */
    public static void injectNavigator2(BaseZenvoVoActivity baseZenvoVoActivity, ToggleNavigator navigator2) {
        baseZenvoVoActivity.navigator2 = navigator2;
    }

    public static void injectOrdersTarget(BaseZenvoVoActivity baseZenvoVoActivity, OrdersTarget ordersTarget) {
        baseZenvoVoActivity.ordersTarget = ordersTarget;
    }

    /**
     * A TimerGroup goes into the field named performanceTracker.
     */
    public static void injectPerformanceTracker(BaseZenvoVoActivity baseZenvoVoActivity, TimerGroup performanceTracker) {
        baseZenvoVoActivity.performanceTracker = performanceTracker;
    }

    public static void injectAppPreferences(BaseZenvoVoActivity baseZenvoVoActivity, AppPreferences appPreferences) {
        baseZenvoVoActivity.appPreferences = appPreferences;
    }

    public static void injectSavedAddressRepository(BaseZenvoVoActivity baseZenvoVoActivity, SavedAddressRepository savedAddressRepository) {
        baseZenvoVoActivity.savedAddressRepository = savedAddressRepository;
    }
}
