/*
 * Builds a StatsLogger through LoggingModule.createLogger from six inputs: the Application, a
 * CountryEnvironment, SharedPreferences, a NetworkConfig, a RedactingSanitizer and a boolean flag.
 * get() resolves the six providers in that order and forwards to the static provideSession, which
 * returns the module's result through FactoryUtils.checkNotNull. The NetworkConfig input is the
 * type AnalyticsRepositoryFactory supplies, so each get() also asks that binding for a
 * NetworkConfig.
 */
package app.di6;

import android.app.Application;
import android.content.SharedPreferences;

import app.config2.CountryEnvironment;
import app.config2.NetworkConfig;
import app.log.RedactingSanitizer;
import app.log.StatsLogger;
import javax.inject.Provider;
import dagger.internal.Factory;
import app.serviceinfo.FactoryUtils;

public final class SessionFactory implements Factory<StatsLogger> {
    private final LoggingModule loggingModule;

    private final Provider<Application> application;

    private final Provider<CountryEnvironment> countryEnvironmentProvider;

    private final Provider<SharedPreferences> preferences;

    private final Provider<NetworkConfig> networkConfigProvider;

    private final Provider<RedactingSanitizer> redactingSanitizerProvider;

    /**
     * Boxed flag, unboxed on the way into provideSession. A null value throws NullPointerException
     * and createLogger is not reached.
     */
    private final Provider<Boolean> flagEnabled;

    public SessionFactory(LoggingModule loggingModule, Provider<Application> application,
            Provider<CountryEnvironment> countryEnvironmentProvider, Provider<SharedPreferences> preferences,
            Provider<NetworkConfig> networkConfigProvider, Provider<RedactingSanitizer> redactingSanitizerProvider,
            Provider<Boolean> flagEnabled) {
        this.loggingModule = loggingModule;
        this.application = application;
        this.countryEnvironmentProvider = countryEnvironmentProvider;
        this.preferences = preferences;
        this.networkConfigProvider = networkConfigProvider;
        this.redactingSanitizerProvider = redactingSanitizerProvider;
        this.flagEnabled = flagEnabled;
    }

    @Override
    public StatsLogger get() {
        return provideSession(loggingModule, application.get(), countryEnvironmentProvider.get(), preferences.get(), networkConfigProvider.get(), redactingSanitizerProvider.get(), flagEnabled.get());
    }

    public static SessionFactory create(LoggingModule loggingModule, Provider<Application> application,
            Provider<CountryEnvironment> countryEnvironmentProvider, Provider<SharedPreferences> preferences,
            Provider<NetworkConfig> networkConfigProvider, Provider<RedactingSanitizer> redactingSanitizerProvider,
            Provider<Boolean> flagEnabled) {
        return new SessionFactory(loggingModule, application, countryEnvironmentProvider, preferences, networkConfigProvider, redactingSanitizerProvider, flagEnabled);
    }

    public static StatsLogger provideSession(LoggingModule loggingModule, Application application,
            CountryEnvironment countryEnvironment, SharedPreferences preferences,
            NetworkConfig networkConfig, RedactingSanitizer redactingSanitizer, boolean flagEnabled) {
        // Every input goes to the module unchanged. Any redaction done with the RedactingSanitizer
        // happens inside createLogger, not in this method.
        return FactoryUtils.checkNotNull(loggingModule.createLogger(application, countryEnvironment, preferences, networkConfig, redactingSanitizer, flagEnabled));
    }
}
