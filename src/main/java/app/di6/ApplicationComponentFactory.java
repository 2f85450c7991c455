package app.di6;

import android.app.Application;
import app.config.AppVersion;
import app.config.Country;
import app.crashlog.CrashReporter;
import app.crashlog.SystemClock2;
import app.experiment.ExperimentManager;
import app.features.FeatureStore;
import app.timers.TimerGroup;
import mb0.a_2;
import na0.e_2;
import na0.h_2;

/**
 * Supplies ExperimentManager through OptimizelyCacheModule.provideExperimentCache. Every get()
 * reads all eight sources again, left to right in parameter order.
 */
public final class ApplicationComponentFactory implements e_2<ExperimentManager> {

    private final a_2<Application> application;
    private final a_2<SystemClock2> settings;
    /**
     * Field names do not match contents: settings holds SystemClock2, preferences CrashReporter,
     * storage TimerGroup, session Country, tracker AppVersion and appConfig FeatureStore.
     */
    private final a_2<CrashReporter> preferences;
    private final a_2<TimerGroup> storage;
    private final a_2<Country> session;
    private final a_2<AppVersion> tracker;
    private final a_2<Boolean> flagProvider;
    private final a_2<FeatureStore> appConfig;

    public ApplicationComponentFactory(a_2<Application> applicationProvider, a_2<SystemClock2> systemClockProvider, a_2<CrashReporter> crashReporterProvider, a_2<TimerGroup> timerGroupProvider, a_2<Country> countryProvider, a_2<AppVersion> appVersionProvider, a_2<Boolean> flagProvider, a_2<FeatureStore> featureStoreProvider) {
        this.application = applicationProvider;
        this.settings = systemClockProvider;
        this.preferences = crashReporterProvider;
        this.storage = timerGroupProvider;
        this.session = countryProvider;
        this.tracker = appVersionProvider;
        this.flagProvider = flagProvider;
        this.appConfig = featureStoreProvider;
    }

    public static ApplicationComponentFactory create(a_2<Application> applicationProvider, a_2<SystemClock2> systemClockProvider, a_2<CrashReporter> crashReporterProvider, a_2<TimerGroup> timerGroupProvider, a_2<Country> countryProvider, a_2<AppVersion> appVersionProvider, a_2<Boolean> flagProvider, a_2<FeatureStore> featureStoreProvider) {
        return new ApplicationComponentFactory(applicationProvider, systemClockProvider, crashReporterProvider, timerGroupProvider, countryProvider, appVersionProvider, flagProvider, featureStoreProvider);
    }

    public static ExperimentManager provideComponent(Application application, SystemClock2 systemClock2, CrashReporter crashReporter, TimerGroup timerGroup, Country country, AppVersion appVersion, boolean flag, FeatureStore featureStore) {
        return h_2.e(OptimizelyCacheModule.INSTANCE.provideExperimentCache(application, systemClock2, crashReporter, timerGroup, country, appVersion, flag, featureStore));
    }

    @Override
    public ExperimentManager get() {
        // booleanValue() unboxes the flag, so a null Boolean from flagProvider throws
        // NullPointerException here before the module is reached.
        return provideComponent(this.application.get(), this.settings.get(), this.preferences.get(), this.storage.get(), this.session.get(), this.tracker.get(), this.flagProvider.get().booleanValue(), this.appConfig.get());
    }
}
