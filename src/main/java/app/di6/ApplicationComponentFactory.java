/*
 * Builds an ExperimentManager through OptimizelyCacheModule.INSTANCE.provideExperimentCache from
 * eight injected inputs. The constructor and create() only store the providers, and nothing is
 * resolved until get(). get() pulls one value from each provider in parameter order and passes
 * them to the static provideComponent. That static method can also be called directly with ready
 * values, skipping the providers. This class keeps no instance, so each get() runs the module
 * method again.
 */
package app.di6;

import android.app.Application;
import app.config.AppVersion;
import app.config.Country;
import app.crashlog.CrashReporter;
import app.crashlog.SystemClock2;
import app.experiment.ExperimentManager;
import app.features.FeatureStore;
import app.timers.TimerGroup;
import javax.inject.Provider;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ApplicationComponentFactory implements Factory<ExperimentManager> {

    private final Provider<Application> application;
    private final Provider<SystemClock2> systemClockProvider;
    private final Provider<CrashReporter> crashReporterProvider;
    private final Provider<TimerGroup> timerGroupProvider;
    private final Provider<Country> countryProvider;
    private final Provider<AppVersion> appVersionProvider;
    /**
     * The flag is boxed because a Provider cannot hold a primitive. get() unboxes it, so a null
     * from this provider throws NullPointerException before the module is called.
     */
    private final Provider<Boolean> flagProvider;
    private final Provider<FeatureStore> featureStoreProvider;

    public ApplicationComponentFactory(Provider<Application> applicationProvider, Provider<SystemClock2> systemClockProvider, Provider<CrashReporter> crashReporterProvider, Provider<TimerGroup> timerGroupProvider, Provider<Country> countryProvider, Provider<AppVersion> appVersionProvider, Provider<Boolean> flagProvider, Provider<FeatureStore> featureStoreProvider) {
        this.application = applicationProvider;
        this.systemClockProvider = systemClockProvider;
        this.crashReporterProvider = crashReporterProvider;
        this.timerGroupProvider = timerGroupProvider;
        this.countryProvider = countryProvider;
        this.appVersionProvider = appVersionProvider;
        this.flagProvider = flagProvider;
        this.featureStoreProvider = featureStoreProvider;
    }

    public static ApplicationComponentFactory create(Provider<Application> applicationProvider, Provider<SystemClock2> systemClockProvider, Provider<CrashReporter> crashReporterProvider, Provider<TimerGroup> timerGroupProvider, Provider<Country> countryProvider, Provider<AppVersion> appVersionProvider, Provider<Boolean> flagProvider, Provider<FeatureStore> featureStoreProvider) {
        return new ApplicationComponentFactory(applicationProvider, systemClockProvider, crashReporterProvider, timerGroupProvider, countryProvider, appVersionProvider, flagProvider, featureStoreProvider);
    }

    public static ExperimentManager provideComponent(Application application, SystemClock2 systemClock2, CrashReporter crashReporter, TimerGroup timerGroup, Country country, AppVersion appVersion, boolean flag, FeatureStore featureStore) {
        // The module is reached through its INSTANCE singleton rather than a stored field, so no
        // module object is passed in. A null result throws from checkNotNullFromProvides.
        return Preconditions.checkNotNullFromProvides(OptimizelyCacheModule.INSTANCE.provideExperimentCache(application, systemClock2, crashReporter, timerGroup, country, appVersion, flag, featureStore));
    }

    @Override
    public ExperimentManager get() {
        // Java evaluates arguments left to right, so the providers are asked in the order
        // application, clock, crash reporter, timer group, country, version, flag and feature
        // store.
        return provideComponent(this.application.get(), this.systemClockProvider.get(), this.crashReporterProvider.get(), this.timerGroupProvider.get(), this.countryProvider.get(), this.appVersionProvider.get(), this.flagProvider.get().booleanValue(), this.featureStoreProvider.get());
    }
}
