/*
 * Dagger factory for UrlCardHandler: it keeps providers of the application, the card error
 * reporter and the app configuration. get() reads all three and passes them to the handler's
 * constructor in that order.
 */
package app.offers.card;

import android.app.Application;

import app.braze.CardErrorReporter;
import app.config.AppConfiguration;

import javax.inject.Provider;

/**
 * Each get() builds a new UrlCardHandler, so every handler chain gets its own instance.
 */
public final class UrlCardHandlerFactory implements dagger.internal.Factory<UrlCardHandler> {
  private final Provider<Application> applicationProvider;

  private final Provider<CardErrorReporter> cardErrorReporterProvider;

  private final Provider<AppConfiguration> configProvider;

  /**
   * The argument order is application, reporter, configuration, and it must match create and the
   * handler's constructor. ContentCardsProviders passes AppComponent method references in that
   * order.
   */
  public UrlCardHandlerFactory(Provider<Application> applicationProvider,
      Provider<CardErrorReporter> cardErrorReporterProvider, Provider<AppConfiguration> configProvider) {
    this.applicationProvider = applicationProvider;
    this.cardErrorReporterProvider = cardErrorReporterProvider;
    this.configProvider = configProvider;
  }

  @Override
  public UrlCardHandler get() {
    // Each provider is read at every get(), so a handler gets the values they give at that moment,
    // not values captured when the factory was made.
    return new UrlCardHandler(applicationProvider.get(), cardErrorReporterProvider.get(), configProvider.get());
  }

  public static UrlCardHandlerFactory create(Provider<Application> applicationProvider,
      Provider<CardErrorReporter> cardErrorReporterProvider, Provider<AppConfiguration> configProvider) {
    return new UrlCardHandlerFactory(applicationProvider, cardErrorReporterProvider, configProvider);
  }
}
