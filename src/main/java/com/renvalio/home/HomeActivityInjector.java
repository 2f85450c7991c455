package com.renvalio.home;

import app.auth.permission.ActionModeTracker;
import app.auth.permission.GoogleApiClientLifecycle;
import app.auth.permission.PermissionResultRelay;
import app.checkout.di4.SerpLauncher;
import app.config.Country;
import app.features2.DataConsentFeature;
import app.features2.HomeGoToSerpFeature;
import app.features2.HomeOpenFeature;
import app.features2.TestFlagFeature;
import app.geo.SavedAddressRepository;
import splash.SplashAnimation;
import gdprconsent.GdprDelegate;
import ui.autocomplete.SourceChecker;

import com.renvalio.navigation.ui.MainNavigationController;

/**
 * Static setters for the package-private injected fields of HomeActivity, one per field. The field
 * names do not follow their types, so each setter is named after its field. Each setter overwrites
 * without checks, including with null. The component field has no setter here. It is set only by
 * HomeActivity.initComponent.
 */
public final class HomeActivityInjector {
    /**
     * The same pattern applies to every setter below. The value goes straight into the field named
     * after the setter.
     */
    public static void setDialogHost(HomeActivity homeActivity, DataConsentFeature obj) {
        homeActivity.dialogHost = obj;
    }

    public static void setDialogPresenter(HomeActivity homeActivity, GdprDelegate obj) {
        homeActivity.dialogPresenter = obj;
    }

    public static void setAnalyticsTracker(HomeActivity homeActivity, Country obj) {
        homeActivity.analyticsTracker = obj;
    }

    public static void setOrderStatusChecker(HomeActivity homeActivity, HomeGoToSerpFeature obj) {
        homeActivity.orderStatusChecker = obj;
    }

    public static void setInitializer(HomeActivity homeActivity, TestFlagFeature obj) {
        homeActivity.initializer = obj;
    }

    public static void setDeepLinkHandler(HomeActivity homeActivity, SplashAnimation obj) {
        homeActivity.deepLinkHandler = obj;
    }

    public static void setSessionStore(HomeActivity homeActivity, SavedAddressRepository obj) {
        homeActivity.sessionStore = obj;
    }

    public static void setIntentFactory(HomeActivity homeActivity, SerpLauncher obj) {
        homeActivity.intentFactory = obj;
    }

    public static void setConnectivityChecker(HomeActivity homeActivity, SourceChecker obj) {
        homeActivity.connectivityChecker = obj;
    }

    public static void setNavigationController(HomeActivity homeActivity, MainNavigationController obj) {
        homeActivity.navigationController = obj;
    }

    public static void setOpenHomeFlag(HomeActivity homeActivity, HomeOpenFeature obj) {
        homeActivity.openHomeFlag = obj;
    }

    public static void setPrimaryFeature(HomeActivity homeActivity, PermissionResultRelay obj) {
        homeActivity.primaryFeature = obj;
    }

    public static void setSecondaryFeature(HomeActivity homeActivity, ActionModeTracker obj) {
        homeActivity.secondaryFeature = obj;
    }

    public static void setTertiaryFeature(HomeActivity homeActivity, GoogleApiClientLifecycle obj) {
        homeActivity.tertiaryFeature = obj;
    }
}
