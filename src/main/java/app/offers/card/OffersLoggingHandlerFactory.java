/*
 * Dagger factory for OffersLoggingHandler: it holds a provider of the card error reporter, and
 * get() asks that provider for a reporter and passes it to the handler's constructor.
 */
package app.offers.card;

import app.braze.CardErrorReporter;

import javax.inject.Provider;

/**
 * Each get() builds a new OffersLoggingHandler, so every handler chain gets its own instance.
 */
public final class OffersLoggingHandlerFactory implements dagger.internal.Factory<OffersLoggingHandler> {
  private final Provider<CardErrorReporter> cardErrorReporterProvider;

  public OffersLoggingHandlerFactory(Provider<CardErrorReporter> cardErrorReporterProvider) {
    this.cardErrorReporterProvider = cardErrorReporterProvider;
  }

  @Override
  public OffersLoggingHandler get() {
    // The reporter is fetched on every call, so whether handlers share one reporter depends on the
    // provider.
    return new OffersLoggingHandler(cardErrorReporterProvider.get());
  }

  /**
   * ContentCardsProviders passes a reference to AppComponent.getCardErrorReporter here.
   */
  public static OffersLoggingHandlerFactory create(Provider<CardErrorReporter> cardErrorReporterProvider) {
    return new OffersLoggingHandlerFactory(cardErrorReporterProvider);
  }
}
