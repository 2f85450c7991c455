/*
 * Static setters that fill the activity's injected fields, each one just assigning its argument.
 * Config must be set before onCreate, because the user agent is read from it there. The consent
 * feature, preference use case and cookie manager must be set before any page starts loading, and
 * the event consumer before a permission result arrives.
 */
package web.browser;

import app.config2.CountryEnvironment;
import app.config2.NetworkConfig;
import consent.usecase.GetCookiesPreferenceUseCase;
import cookies.MatchedSection;
import app.features2.DataConsentFeature;
import app.analytics4.EventConsumer;

public final class WebBrowserInjector {
    public static void injectCookieManager(WebBrowserActivity webBrowserActivity, MatchedSection cookieManager) {
        webBrowserActivity.cookieManager = cookieManager;
    }

    public static void injectDataConsentFeature(WebBrowserActivity webBrowserActivity, DataConsentFeature dataConsentFeature) {
        webBrowserActivity.dataConsentFeature = dataConsentFeature;
    }

    public static void injectEnvironment(WebBrowserActivity webBrowserActivity, CountryEnvironment countryEnvironment) {
        webBrowserActivity.environment = countryEnvironment;
    }

    public static void injectEventConsumer(WebBrowserActivity webBrowserActivity, EventConsumer eventConsumer) {
        webBrowserActivity.eventConsumer = eventConsumer;
    }

    public static void injectCookiesPreferenceUseCase(WebBrowserActivity webBrowserActivity, GetCookiesPreferenceUseCase cookiesPreferenceUseCase) {
        webBrowserActivity.cookiesPreferenceUseCase = cookiesPreferenceUseCase;
    }

    /**
     * Also read by each loadUrlWithHeaders call to fill the Application-Id header.
     */
    public static void injectConfig(WebBrowserActivity webBrowserActivity, NetworkConfig config) {
        webBrowserActivity.config = config;
    }
}
