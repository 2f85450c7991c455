package app.auth.di2;

import com.google.android.gms.common.GoogleApiAvailability;

import app.crashlog.CrashReporter;

import app.smartlock.GoogleApiErrorHandler;

import mb0.a_2;

import na0.e_2;
import na0.h_2;

/**
 * Builds the Google API error handler from an availability checker and a crash reporter.
 */
public final class GoogleApiAvailabilityHelperFactory implements e_2<GoogleApiErrorHandler> {

  private final a_2<GoogleApiAvailability> availabilityProvider;

  private final a_2<CrashReporter> analyticsProvider;

  public GoogleApiAvailabilityHelperFactory(a_2<GoogleApiAvailability> availabilityProvider,
      a_2<CrashReporter> analyticsProvider) {
    this.availabilityProvider = availabilityProvider;
    this.analyticsProvider = analyticsProvider;
  }

  public static GoogleApiAvailabilityHelperFactory create(
      a_2<GoogleApiAvailability> availabilityProvider,
      a_2<CrashReporter> analyticsProvider) {
    return new GoogleApiAvailabilityHelperFactory(availabilityProvider, analyticsProvider);
  }

  /**
   * Despite the provider-style names, both parameters are already-resolved instances.
   */
  public static GoogleApiErrorHandler provideAvailabilityHelper(
      GoogleApiAvailability availabilityProvider, CrashReporter analyticsProvider) {
    return h_2.e(
        GoogleModule.INSTANCE.provideGoogleServicesChecker(availabilityProvider, analyticsProvider));
  }

  @Override
  public GoogleApiErrorHandler get() {
    // Java evaluates arguments left to right, so availability is read before the reporter. Both
    // are read again on every get().
    return provideAvailabilityHelper(availabilityProvider.get(), analyticsProvider.get());
  }

}
