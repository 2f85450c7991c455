/*
 * Builds the application-level dependency graph in two stages. It reads the saved country code,
 * creates the core AppComponent for that country, and then wraps it in an ApplicationComponent
 * together with a default AppConfig. Both stages are protected methods, so a subclass can
 * substitute either component.
 */
package app.di3;

import android.app.Application;
import app.config.Country;
import app.config2.CountryEnvironment;
import app.prefs.AppPreferences;
import appconfig.AppConfig;
import appconfig.ConfigSource;
import app.di5.AppComponent;
import textutil.StringUtils;

public class AppBootstrap {
    public ApplicationComponent createComponent(Application application, CountryEnvironment countryEnvironment, boolean isDebug, boolean isMockMode) {
        String countryCodeOrDefault;
        // Runs with the application before requireInstance on the next line; its return value is
        // not used.
        AppPreferences.getInstance(application);
        String countryCode = AppPreferences.requireInstance().getCountryCode();
        // Null and empty both count as unset: "" or null becomes "IT", while a stored "de" passes
        // through unchanged and is matched case-insensitively by Country.valueOfIgnoreCase.
        if (StringUtils.isNullOrEmpty(countryCode)) {
            countryCodeOrDefault = "IT";
        } else {
            countryCodeOrDefault = countryCode;
        }
        // The core component is created first, as an argument, and then handed to buildComponent
        // with an AppConfig built from ConfigSource.DEFAULT.
        return buildComponent(new AppConfig(ConfigSource.DEFAULT), createCoreComponent(application, Country.valueOfIgnoreCase(countryCodeOrDefault), countryEnvironment, isDebug, isMockMode));
    }


    protected ApplicationComponent buildComponent(AppConfig appConfig, AppComponent appComponent) {
        return DaggerAppComponent.builder().setConfig(appConfig).setCoreComponent(appComponent).build();
    }

    protected AppComponent createCoreComponent(Application application, Country country, CountryEnvironment countryEnvironment, boolean isDebug, boolean isMockMode) {
        return AppComponent.Companion.create(application, country, countryEnvironment, isDebug, isMockMode);
    }
}
