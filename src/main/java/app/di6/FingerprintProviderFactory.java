/*
 * Supplies a FingerprintProvider built by
 * PerformanceTrackerModule.INSTANCE.createPerformanceTracker from five dependencies: the
 * Application, a TimerGroup, the FeatureFlagChecker, a CrashReporter and AppPreferences. Each is
 * held as a Provider and resolved in that order on every get(), so building the factory creates
 * nothing. The FeatureFlagChecker type is the one FeatureFlagCheckerFactory produces.
 */
package app.di6;

import android.app.Application;

import app.dagger.order.FeatureFlagChecker;
import app.fingerprint.FingerprintProvider;
import app.prefs.AppPreferences;
import app.crashlog.CrashReporter;
import app.timers.TimerGroup;

import javax.inject.Provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class FingerprintProviderFactory implements Factory<FingerprintProvider> {
  private final Provider<Application> applicationProvider;

  private final Provider<TimerGroup> timerGroupProvider;

  private final Provider<FeatureFlagChecker> featureFlagCheckerProvider;

  private final Provider<CrashReporter> crashReporterProvider;

  private final Provider<AppPreferences> preferencesProvider;

  public FingerprintProviderFactory(Provider<Application> applicationProvider,
      Provider<TimerGroup> timerGroupProvider, Provider<FeatureFlagChecker> featureFlagCheckerProvider,
      Provider<CrashReporter> crashReporterProvider, Provider<AppPreferences> preferencesProvider) {
    this.applicationProvider = applicationProvider;
    this.timerGroupProvider = timerGroupProvider;
    this.featureFlagCheckerProvider = featureFlagCheckerProvider;
    this.crashReporterProvider = crashReporterProvider;
    this.preferencesProvider = preferencesProvider;
  }

  @Override
  public FingerprintProvider get() {
    // If any provider throws, the ones after it are not resolved and no FingerprintProvider is
    // built. Each call repeats all five lookups.
    return providePaymentStore(applicationProvider.get(), timerGroupProvider.get(), featureFlagCheckerProvider.get(), crashReporterProvider.get(), preferencesProvider.get());
  }

  public static FingerprintProviderFactory create(Provider<Application> applicationProvider,
      Provider<TimerGroup> timerGroupProvider, Provider<FeatureFlagChecker> featureFlagCheckerProvider,
      Provider<CrashReporter> crashReporterProvider, Provider<AppPreferences> preferencesProvider) {
    return new FingerprintProviderFactory(applicationProvider, timerGroupProvider, featureFlagCheckerProvider, crashReporterProvider, preferencesProvider);
  }

  /**
   * Parameter order matches createPerformanceTracker exactly. A null result becomes a
   * NullPointerException rather than being returned.
   */
  public static FingerprintProvider providePaymentStore(Application application, TimerGroup timerGroup,
      FeatureFlagChecker featureFlagChecker, CrashReporter crashReporter, AppPreferences preferences) {
    return Preconditions.checkNotNullFromProvides(PerformanceTrackerModule.INSTANCE.createPerformanceTracker(application, timerGroup, featureFlagChecker, crashReporter, preferences));
  }
}
