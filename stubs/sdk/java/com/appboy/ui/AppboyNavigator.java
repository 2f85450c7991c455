// Stands in for the Braze Android SDK (com.braze:android-sdk-ui, not on Maven Central): a local in-memory engine.
package com.appboy.ui;

/** Holds the app's navigator for deep links. */
public final class AppboyNavigator {
    private static IAppboyNavigator navigator;

    private AppboyNavigator() { }

    public static synchronized void setAppboyNavigator(IAppboyNavigator appboyNavigator) {
        navigator = appboyNavigator;
    }

    public static synchronized IAppboyNavigator getAppboyNavigator() {
        return navigator;
    }
}
