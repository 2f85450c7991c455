package app.offers.card;

import app.braze.CardErrorReporter;

import javax.inject.Provider;

/**
 * Each get() builds a new OffersLoggingHandler, so every handler chain gets its own instance.
 */
public final class OffersLoggingHandlerFactory implements dagger.internal.Factory<OffersLoggingHandler> {
  private final Provider<CardErrorReporter> offersLoggerProvider;

  public OffersLoggingHandlerFactory(Provider<CardErrorReporter> offersLoggerProvider) {
    this.offersLoggerProvider = offersLoggerProvider;
  }

  @Override
  public OffersLoggingHandler get() {
    return new OffersLoggingHandler(offersLoggerProvider.get());
  }

  public static OffersLoggingHandlerFactory create(Provider<CardErrorReporter> offersLoggerProvider) {
    return new OffersLoggingHandlerFactory(offersLoggerProvider);
  }
}
