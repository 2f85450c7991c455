/*
 * Builds a CheckoutLogger from a StatsLogger and two customer-details flag objects. The
 * constructor stores three providers, and get() draws one value from each and passes them to
 * newInstance. newInstance calls the CheckoutLogger constructor, so each get() returns a new
 * logger, and create() is a static shortcut for the constructor.
 */
package app.checkout.tracking;

import app.features2.NewCustomerDetailsAnzFlags;
import app.features2.NewCustomerDetailsFlags;

import app.log.StatsLogger;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class SessionComponentFactory implements Factory<CheckoutLogger> {
  private final Provider<StatsLogger> statsLoggerProvider;

  private final Provider<NewCustomerDetailsFlags> newCustomerDetailsFlagsProvider;

  private final Provider<NewCustomerDetailsAnzFlags> newCustomerDetailsAnzFlagsProvider;

  public SessionComponentFactory(Provider<StatsLogger> statsLoggerProvider,
      Provider<NewCustomerDetailsFlags> newCustomerDetailsFlagsProvider,
      Provider<NewCustomerDetailsAnzFlags> newCustomerDetailsAnzFlagsProvider) {
    this.statsLoggerProvider = statsLoggerProvider;
    this.newCustomerDetailsFlagsProvider = newCustomerDetailsFlagsProvider;
    this.newCustomerDetailsAnzFlagsProvider = newCustomerDetailsAnzFlagsProvider;
  }

  public static SessionComponentFactory create(Provider<StatsLogger> statsLoggerProvider,
      Provider<NewCustomerDetailsFlags> newCustomerDetailsFlagsProvider,
      Provider<NewCustomerDetailsAnzFlags> newCustomerDetailsAnzFlagsProvider) {
    return new SessionComponentFactory(statsLoggerProvider, newCustomerDetailsFlagsProvider, newCustomerDetailsAnzFlagsProvider);
  }

  public static CheckoutLogger newInstance(StatsLogger statsLogger, NewCustomerDetailsFlags newCustomerDetailsFlags,
      NewCustomerDetailsAnzFlags newCustomerDetailsAnzFlags) {
    // Arguments follow the CheckoutLogger constructor's order: stats logger, then the plain flags,
    // then the Anz flags.
    return new CheckoutLogger(statsLogger, newCustomerDetailsFlags, newCustomerDetailsAnzFlags);
  }

  @Override
  public CheckoutLogger get() {
    // Java evaluates arguments left to right, so the three providers are queried in field order on
    // every call.
    return newInstance(statsLoggerProvider.get(), newCustomerDetailsFlagsProvider.get(), newCustomerDetailsAnzFlagsProvider.get());
  }
}
