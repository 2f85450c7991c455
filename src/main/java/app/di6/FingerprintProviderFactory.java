package app.di6;

import android.app.Application;

import app.dagger.order.FeatureFlagChecker;
import app.fingerprint.FingerprintProvider;
import app.prefs.AppPreferences;
import app.crashlog.CrashReporter;
import app.timers.TimerGroup;

import mb0.a_2;

import na0.e_2;
import na0.h_2;

/**
 * The FingerprintProvider returned here is built by createPerformanceTracker on the static
 * PerformanceTrackerModule.instance, from five dependencies.
 */
public final class FingerprintProviderFactory implements e_2<FingerprintProvider> {
  private final a_2<Application> applicationProvider;

  private final a_2<TimerGroup> timerGroupProvider;

  private final a_2<FeatureFlagChecker> featureFlagCheckerProvider;

  private final a_2<CrashReporter> crashReporterProvider;

  private final a_2<AppPreferences> preferencesProvider;

  public FingerprintProviderFactory(a_2<Application> applicationProvider,
      a_2<TimerGroup> timerGroupProvider, a_2<FeatureFlagChecker> featureFlagCheckerProvider,
      a_2<CrashReporter> crashReporterProvider, a_2<AppPreferences> preferencesProvider) {
    this.applicationProvider = applicationProvider;
    this.timerGroupProvider = timerGroupProvider;
    this.featureFlagCheckerProvider = featureFlagCheckerProvider;
    this.crashReporterProvider = crashReporterProvider;
    this.preferencesProvider = preferencesProvider;
  }

  @Override
  public FingerprintProvider get() {
    // All five dependencies, including FeatureFlagChecker and AppPreferences, are resolved on each
    // call in argument order. If one get() throws, no provider is built.
    return providePaymentStore(applicationProvider.get(), timerGroupProvider.get(), featureFlagCheckerProvider.get(), crashReporterProvider.get(), preferencesProvider.get());
  }

  public static FingerprintProviderFactory create(a_2<Application> applicationProvider,
      a_2<TimerGroup> timerGroupProvider, a_2<FeatureFlagChecker> featureFlagCheckerProvider,
      a_2<CrashReporter> crashReporterProvider, a_2<AppPreferences> preferencesProvider) {
    return new FingerprintProviderFactory(applicationProvider, timerGroupProvider, featureFlagCheckerProvider, crashReporterProvider, preferencesProvider);
  }

  /**
   * Argument order mirrors createPerformanceTracker and the constructor.
   */
  public static FingerprintProvider providePaymentStore(Application application, TimerGroup timerGroup,
      FeatureFlagChecker featureFlagChecker, CrashReporter crashReporter, AppPreferences preferences) {
    return h_2.e(PerformanceTrackerModule.instance.createPerformanceTracker(application, timerGroup, featureFlagChecker, crashReporter, preferences));
  }
}
