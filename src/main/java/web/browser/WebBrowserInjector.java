package web.browser;

import app.config2.CountryEnvironment;
import app.config2.NetworkConfig;
import consent.usecase.GetCookiesPreferenceUseCase;
import cookies.MatchedSection;
import app.features2.DataConsentFeature;
import app.analytics4.EventConsumer;

public final class WebBrowserInjector {
    public static void injectNavigator(WebBrowserActivity webBrowserActivity, MatchedSection matchedSection) {
        webBrowserActivity.navigator = matchedSection;
    }

    public static void injectUserManager(WebBrowserActivity webBrowserActivity, DataConsentFeature dataConsentFeature) {
        webBrowserActivity.userManager = dataConsentFeature;
    }

    public static void injectEnvironment(WebBrowserActivity webBrowserActivity, CountryEnvironment countryEnvironment) {
        webBrowserActivity.environment = countryEnvironment;
    }

    public static void injectDataStore(WebBrowserActivity webBrowserActivity, EventConsumer eventConsumer) {
        webBrowserActivity.dataStore = eventConsumer;
    }

    public static void injectLocationProvider(WebBrowserActivity webBrowserActivity, GetCookiesPreferenceUseCase getCookiesPreferenceUseCase) {
        webBrowserActivity.locationProvider = getCookiesPreferenceUseCase;
    }

    public static void injectConfig(WebBrowserActivity webBrowserActivity, NetworkConfig countryConfig) {
        webBrowserActivity.config = countryConfig;
    }
}
