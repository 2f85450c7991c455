/*
 * Public static setters that assign BaseWebViewActivity's package-private dependency fields. A
 * second call replaces the earlier value, and each value is stored as given for the activity's
 * lifecycle and WebView callbacks to read.
 */
package app.webbrowser;

import app.features2.DataConsentFeature;
import app.analytics4.EventConsumer;
import app.config2.NetworkConfig;
import app.crashlog.CrashReporter;
import consent.usecase.GetCookiesPreferenceUseCase;
import cookies.MatchedSection;

/**
 * Each setter assigns one field on the target directly. networkConfig is read in onCreate, so it must be
 * injected first. The others are read later, from WebView callbacks.
 */
public final class BaseWebViewActivityInjector
{
    public static void setCookieManager(
    BaseWebViewActivity target,
    MatchedSection cookieManager
    )
    {
        // Read in applyCookieValue each time a page starts while the consent feature is enabled.
        target.cookieManager = cookieManager;
        return;
    }

    public static void setLogger(
    BaseWebViewActivity target,
    CrashReporter logger
    )
    {
        target.logger = logger;
        return;
    }

    public static void setDataConsentFeature(
    BaseWebViewActivity target,
    DataConsentFeature dataConsentFeature
    )
    {
        // Checked at every page start; while it reports disabled, the cookie manager and
        // preference use case are not consulted.
        target.dataConsentFeature = dataConsentFeature;
        return;
    }

    public static void setTracker(
    BaseWebViewActivity target,
    EventConsumer tracker
    )
    {
        // Receives an AppPage event for each finished page whose URL has a path.
        target.tracker = tracker;
        return;
    }

    public static void setCookiesPreferenceUseCase(
    BaseWebViewActivity target,
    GetCookiesPreferenceUseCase cookiesPreferenceUseCase
    )
    {
        target.cookiesPreferenceUseCase = cookiesPreferenceUseCase;
        return;
    }

    public static void setNetworkConfig(
    BaseWebViewActivity target,
    NetworkConfig networkConfig
    )
    {
        target.networkConfig = networkConfig;
        return;
    }
}
