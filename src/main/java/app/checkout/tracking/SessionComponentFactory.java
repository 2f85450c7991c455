package app.checkout.tracking;

import app.features2.NewCustomerDetailsAnzFlags;
import app.features2.NewCustomerDetailsFlags;

import app.log.StatsLogger;

import javax.inject.Provider;

import dagger.internal.Factory;

/**
 * Builds a new CheckoutLogger from a stats logger and two flag sets on every get(). Nothing is
 * held between calls.
 */
public final class SessionComponentFactory implements Factory<CheckoutLogger> {
  private final Provider<StatsLogger> sessionProvider;

  private final Provider<NewCustomerDetailsFlags> consumerProvider;

  private final Provider<NewCustomerDetailsAnzFlags> clientProvider;

  public SessionComponentFactory(Provider<StatsLogger> sessionProvider,
      Provider<NewCustomerDetailsFlags> consumerProvider,
      Provider<NewCustomerDetailsAnzFlags> clientProvider) {
    this.sessionProvider = sessionProvider;
    this.consumerProvider = consumerProvider;
    this.clientProvider = clientProvider;
  }

  public static SessionComponentFactory create(Provider<StatsLogger> sessionProvider,
      Provider<NewCustomerDetailsFlags> consumerProvider,
      Provider<NewCustomerDetailsAnzFlags> clientProvider) {
    return new SessionComponentFactory(sessionProvider, consumerProvider, clientProvider);
  }

  public static CheckoutLogger newInstance(StatsLogger session, NewCustomerDetailsFlags consumer,
      NewCustomerDetailsAnzFlags client) {
    return new CheckoutLogger(session, consumer, client);
  }

  @Override
  public CheckoutLogger get() {
    // Java evaluates arguments left to right, so the logger source is asked first, then the two
    // flag sources.
    return newInstance(sessionProvider.get(), consumerProvider.get(), clientProvider.get());
  }
}
