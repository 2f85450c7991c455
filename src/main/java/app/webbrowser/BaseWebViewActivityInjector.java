package app.webbrowser;

import app.features2.DataConsentFeature;
import app.analytics4.EventConsumer;
import app.config2.NetworkConfig;
import app.crashlog.CrashReporter;
import consent.usecase.GetCookiesPreferenceUseCase;
import cookies.MatchedSection;

/**
 * Each setter assigns one field on the target directly. appInfo is read in onCreate, so it must be
 * injected first. The others are read later, from WebView callbacks.
 */
public final class BaseWebViewActivityInjector
{
    public static void setCookieManager(
    BaseWebViewActivity target,
    MatchedSection cookieManager
    )
    {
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

    public static void setFeatureFlags(
    BaseWebViewActivity target,
    DataConsentFeature featureFlags
    )
    {
        target.featureFlags = featureFlags;
        return;
    }

    public static void setTracker(
    BaseWebViewActivity target,
    EventConsumer tracker
    )
    {
        target.tracker = tracker;
        return;
    }

    public static void setSessionHandler(
    BaseWebViewActivity target,
    GetCookiesPreferenceUseCase sessionHandler
    )
    {
        target.sessionHandler = sessionHandler;
        return;
    }

    public static void setAppInfo(
    BaseWebViewActivity target,
    NetworkConfig appInfo
    )
    {
        target.appInfo = appInfo;
        return;
    }
}
