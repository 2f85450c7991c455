/*
 * Builds a GooglePayAvailabilityListener from a CheckoutLogger and a CrashReporter. create()
 * stores the two providers. Each get() pulls one value from each provider and passes them to
 * newInstance, which calls the constructor, so every get() returns a new listener. Callers that
 * already hold both dependencies can call newInstance directly and skip the providers.
 */
package app.checkout;

import app.checkout.tracking.CheckoutLogger;
import app.crashlog.CrashReporter;

import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings("unchecked")
public final class PairProviderFactory implements Factory<GooglePayAvailabilityListener> {
  private final Provider<CheckoutLogger> checkoutLoggerProvider;

  private final Provider<CrashReporter> reporterProvider;

  public PairProviderFactory(Provider<CheckoutLogger> checkoutLoggerProvider,
      Provider<CrashReporter> reporterProvider) {
    this.checkoutLoggerProvider = checkoutLoggerProvider;
    this.reporterProvider = reporterProvider;
  }

  public static PairProviderFactory create(Provider<CheckoutLogger> checkoutLoggerProvider,
      Provider<CrashReporter> reporterProvider) {
    return new PairProviderFactory(checkoutLoggerProvider, reporterProvider);
  }

  public static GooglePayAvailabilityListener newInstance(CheckoutLogger logger,
      CrashReporter crashReporter) {
    return new GooglePayAvailabilityListener(logger, crashReporter);
  }

  @Override
  public GooglePayAvailabilityListener get() {
    // The logger is fetched before the reporter, and both reach the constructor in that order.
    return newInstance(checkoutLoggerProvider.get(), reporterProvider.get());
  }
}
