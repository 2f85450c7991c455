package app.auth.di2;

import com.google.android.gms.common.GoogleApiAvailability;

import app.crashlog.CrashReporter;

import app.smartlock.GoogleApiErrorHandler;

import javax.inject.Provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Builds the Google API error handler from an availability checker and a crash reporter.
 */
public final class GoogleApiAvailabilityHelperFactory implements Factory<GoogleApiErrorHandler> {

  private final Provider<GoogleApiAvailability> availabilityProvider;

  private final Provider<CrashReporter> analyticsProvider;

  public GoogleApiAvailabilityHelperFactory(Provider<GoogleApiAvailability> availabilityProvider,
      Provider<CrashReporter> analyticsProvider) {
    this.availabilityProvider = availabilityProvider;
    this.analyticsProvider = analyticsProvider;
  }

  public static GoogleApiAvailabilityHelperFactory create(
      Provider<GoogleApiAvailability> availabilityProvider,
      Provider<CrashReporter> analyticsProvider) {
    return new GoogleApiAvailabilityHelperFactory(availabilityProvider, analyticsProvider);
  }

  /**
   * Despite the provider-style names, both parameters are already-resolved instances.
   */
  public static GoogleApiErrorHandler provideAvailabilityHelper(
      GoogleApiAvailability availabilityProvider, CrashReporter analyticsProvider) {
    return Preconditions.checkNotNullFromProvides(
        GoogleModule.INSTANCE.provideGoogleServicesChecker(availabilityProvider, analyticsProvider));
  }

  @Override
  public GoogleApiErrorHandler get() {
    // Java evaluates arguments left to right, so availability is read before the reporter. Both
    // are read again on every get().
    return provideAvailabilityHelper(availabilityProvider.get(), analyticsProvider.get());
  }

}
