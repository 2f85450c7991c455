/*
 * Assigns HomeActivity's package-private dependency fields from outside the class, bypassing the
 * component. A new value takes effect only at the next read of that field, so replacing it after
 * onCreate does not undo work already done with the old value.
 */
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
 * Static setters for the package-private injected fields of HomeActivity, one per field. Each
 * setter is named after its field. Each setter overwrites
 * without checks, including with null. The component field has no setter here. It is set only by
 * HomeActivity.initComponent.
 */
public final class HomeActivityInjector {
    /**
     * Read only in onCreate, as the first argument to the consent handling.
     */
    public static void setDataConsentFeature(HomeActivity homeActivity, DataConsentFeature dataConsentFeature) {
        homeActivity.dataConsentFeature = dataConsentFeature;
    }

    public static void setGdprDelegate(HomeActivity homeActivity, GdprDelegate gdprDelegate) {
        homeActivity.gdprDelegate = gdprDelegate;
    }

    public static void setCountry(HomeActivity homeActivity, Country country) {
        homeActivity.country = country;
    }

    /**
     * Read only in onCreate, where it decides whether consent handling runs.
     */
    public static void setHomeGoToSerpFeature(HomeActivity homeActivity, HomeGoToSerpFeature homeGoToSerpFeature) {
        homeActivity.homeGoToSerpFeature = homeGoToSerpFeature;
    }

    /**
     * Used once, in onCreate before super.onCreate, so it must be set before that point to have
     * any effect.
     */
    public static void setTestFlagFeature(HomeActivity homeActivity, TestFlagFeature testFlagFeature) {
        homeActivity.testFlagFeature = testFlagFeature;
    }

    /**
     * Read only on a fresh start in onCreate, to play the splash reveal.
     */
    public static void setSplashRevealAnimation(HomeActivity homeActivity, SplashAnimation splashRevealAnimation) {
        homeActivity.splashRevealAnimation = splashRevealAnimation;
    }

    /**
     * Read in onCreate, in shouldShowOpenHome on every onResume, and when observing addresses
     * after request 101.
     */
    public static void setSavedAddressRepository(HomeActivity homeActivity, SavedAddressRepository savedAddressRepository) {
        homeActivity.savedAddressRepository = savedAddressRepository;
    }

    public static void setSerpLauncher(HomeActivity homeActivity, SerpLauncher serpLauncher) {
        homeActivity.serpLauncher = serpLauncher;
    }

    /**
     * Decides between latitude-longitude and postcode-only search arguments at launch time.
     */
    public static void setSourceChecker(HomeActivity homeActivity, SourceChecker sourceChecker) {
        homeActivity.sourceChecker = sourceChecker;
    }

    /**
     * Replacing it after onCreate leaves the drawer, toolbar and saved state set up on the
     * previous controller.
     */
    public static void setNavigationController(HomeActivity homeActivity, MainNavigationController navigationController) {
        homeActivity.navigationController = navigationController;
    }

    /**
     * Checked first in shouldShowOpenHome, which runs in onCreate and in each onResume.
     */
    public static void setOpenHomeFlag(HomeActivity homeActivity, HomeOpenFeature openHomeFlag) {
        homeActivity.openHomeFlag = openHomeFlag;
    }

    /**
     * This and the next two setters affect only lists built by later getLifecycleCallbacks calls.
     */
    public static void setPermissionResultRelay(HomeActivity homeActivity, PermissionResultRelay permissionResultRelay) {
        homeActivity.permissionResultRelay = permissionResultRelay;
    }

    public static void setActionModeTracker(HomeActivity homeActivity, ActionModeTracker actionModeTracker) {
        homeActivity.actionModeTracker = actionModeTracker;
    }

    public static void setGoogleApiClientLifecycle(HomeActivity homeActivity, GoogleApiClientLifecycle googleApiClientLifecycle) {
        homeActivity.googleApiClientLifecycle = googleApiClientLifecycle;
    }
}
