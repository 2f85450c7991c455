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

/**
 * Builds the StatsLogger through LoggingModule.createLogger. It combines the application,
 * environment, preferences, network config, a RedactingSanitizer and a flag.
 */
public final class SessionFactory implements Factory<StatsLogger> {
    private final LoggingModule loggingModule;

    private final Provider<Application> application;

    private final Provider<CountryEnvironment> userRepo;

    private final Provider<SharedPreferences> preferences;

    private final Provider<NetworkConfig> analyticsRepo;

    private final Provider<RedactingSanitizer> sessionStore;

    private final Provider<Boolean> flagEnabled;

    public SessionFactory(LoggingModule loggingModule, Provider<Application> application,
            Provider<CountryEnvironment> userRepo, Provider<SharedPreferences> preferences,
            Provider<NetworkConfig> analyticsRepo, Provider<RedactingSanitizer> sessionStore,
            Provider<Boolean> flagEnabled) {
        this.loggingModule = loggingModule;
        this.application = application;
        this.userRepo = userRepo;
        this.preferences = preferences;
        this.analyticsRepo = analyticsRepo;
        this.sessionStore = sessionStore;
        this.flagEnabled = flagEnabled;
    }

    @Override
    public StatsLogger get() {
        // flagEnabled.get() is unboxed into the boolean parameter, so a null Boolean fails with
        // NullPointerException here. Every call resolves all six inputs again, and no instance is
        // kept.
        return provideSession(loggingModule, application.get(), userRepo.get(), preferences.get(), analyticsRepo.get(), sessionStore.get(), flagEnabled.get());
    }

    public static SessionFactory create(LoggingModule loggingModule, Provider<Application> application,
            Provider<CountryEnvironment> userRepo, Provider<SharedPreferences> preferences,
            Provider<NetworkConfig> analyticsRepo, Provider<RedactingSanitizer> sessionStore,
            Provider<Boolean> flagEnabled) {
        return new SessionFactory(loggingModule, application, userRepo, preferences, analyticsRepo, sessionStore, flagEnabled);
    }

    /**
     * Static form for callers that already hold plain instances. The flag arrives as a primitive
     * boolean, so it cannot be null at this point.
     */
    public static StatsLogger provideSession(LoggingModule loggingModule, Application application,
            CountryEnvironment userRepo, SharedPreferences preferences,
            NetworkConfig analyticsRepo, RedactingSanitizer sessionStore, boolean flagEnabled) {
        return FactoryUtils.checkNotNull(loggingModule.createLogger(application, userRepo, preferences, analyticsRepo, sessionStore, flagEnabled));
    }
}
