/*
 * Builds a GoogleApiErrorHandler for Dagger from two dependencies, a GoogleApiAvailability and a
 * CrashReporter. get() resolves both providers on each call, in that order, and passes them to the
 * static provideAvailabilityHelper, which delegates to
 * GoogleModule.INSTANCE.provideGoogleServicesChecker and rejects a null result.
 */
package app.auth.di2;

import com.google.android.gms.common.GoogleApiAvailability;

import app.crashlog.CrashReporter;

import app.smartlock.GoogleApiErrorHandler;

import javax.inject.Provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class GoogleApiAvailabilityHelperFactory implements Factory<GoogleApiErrorHandler> {

  private final Provider<GoogleApiAvailability> availabilityProvider;

  private final Provider<CrashReporter> crashReporterProvider;

  public GoogleApiAvailabilityHelperFactory(Provider<GoogleApiAvailability> availabilityProvider,
      Provider<CrashReporter> crashReporterProvider) {
    this.availabilityProvider = availabilityProvider;
    this.crashReporterProvider = crashReporterProvider;
  }

  /**
   * Works like the constructor: the providers are stored, not resolved, so no dependency is
   * created until get() runs.
   */
  public static GoogleApiAvailabilityHelperFactory create(
      Provider<GoogleApiAvailability> availabilityProvider,
      Provider<CrashReporter> crashReporterProvider) {
    return new GoogleApiAvailabilityHelperFactory(availabilityProvider, crashReporterProvider);
  }

  /**
   * Despite the provider-style name of the first, both parameters are already-resolved instances.
   */
  public static GoogleApiErrorHandler provideAvailabilityHelper(
      GoogleApiAvailability availabilityProvider, CrashReporter crashReporter) {
    return Preconditions.checkNotNullFromProvides(
        GoogleModule.INSTANCE.provideGoogleServicesChecker(availabilityProvider, crashReporter));
  }

  @Override
  public GoogleApiErrorHandler get() {
    // Argument order must match provideAvailabilityHelper: availability first, crash reporter
    // second.
    return provideAvailabilityHelper(availabilityProvider.get(), crashReporterProvider.get());
  }

}
