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

  private final Provider<CardErrorReporter> offersLoggerProvider;

  private final Provider<AppConfiguration> configProvider;

  public UrlCardHandlerFactory(Provider<Application> applicationProvider,
      Provider<CardErrorReporter> offersLoggerProvider, Provider<AppConfiguration> configProvider) {
    this.applicationProvider = applicationProvider;
    this.offersLoggerProvider = offersLoggerProvider;
    this.configProvider = configProvider;
  }

  @Override
  public UrlCardHandler get() {
    return new UrlCardHandler(applicationProvider.get(), offersLoggerProvider.get(), configProvider.get());
  }

  public static UrlCardHandlerFactory create(Provider<Application> applicationProvider,
      Provider<CardErrorReporter> offersLoggerProvider, Provider<AppConfiguration> configProvider) {
    return new UrlCardHandlerFactory(applicationProvider, offersLoggerProvider, configProvider);
  }
}
