/*
 * Stores ten providers and nothing else. The work happens either in get(), which resolves the
 * providers and calls the static module, or in provideCheckout, which takes ready values for
 * callers that already hold every one. The dependencies fall into three groups: configuration
 * inputs (Properties, Application and the bundled reader factory), network access through the
 * OkHttpClient, and reporting through the impression tracker and five loggers. The constructor and
 * create take the same ten providers in the same order.
 */
package app.di6;

import android.app.Application;

import features.config.BundledConfigurationReaderFactory;
import features.config.Properties;
import features.config.RemoteConfig;

import okhttp3.OkHttpClient;

import app.features2.ExperimentImpressionTracker;
import app.garmefen.factory.ConfigurationLogger;
import app.garmefen.factory.ErrorLogger;
import app.garmefen.factory.ExceptionLogger;
import app.garmefen.factory.PerformanceLogger;
import app.garmefen.factory.WarningLogger;

import javax.inject.Provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Builds RemoteConfig through the static DorreRioModule.INSTANCE from ten dependencies.
 * Properties and BundledConfigurationReaderFactory are the types that PropertiesFactory and
 * ConfigReaderFactoryFactory in this package produce.
 */
public final class RemoteConfigFactory implements Factory<RemoteConfig> {
  /**
   * When this provider is PropertiesFactory, each get() here also resolves that factory's four
   * providers. The configuration, country, version and preferences lookups then sit inside this
   * chain.
   */
  private final Provider<Properties> propertiesProvider;

  private final Provider<Application> applicationProvider;

  private final Provider<BundledConfigurationReaderFactory> configReaderFactoryProvider;

  /**
   * The OkHttpClient is handed to the module as is; this factory never configures it.
   */
  private final Provider<OkHttpClient> clientProvider;

  private final Provider<ExperimentImpressionTracker> impressionTrackerProvider;

  /**
   * The five logger providers each have their own type, so each slot accepts only its own logger
   * type or a subtype. A mismatched binding fails to compile rather than at run time.
   */
  private final Provider<PerformanceLogger> performanceLoggerProvider;

  private final Provider<ConfigurationLogger> configurationLoggerProvider;

  private final Provider<ErrorLogger> errorLoggerProvider;

  private final Provider<ExceptionLogger> exceptionLoggerProvider;

  private final Provider<WarningLogger> warningLoggerProvider;

  /**
   * create and provideCheckout mirror this constructor's parameter order. Adding a dependency
   * means changing all three together, plus the provider list in get().
   */
  public RemoteConfigFactory(Provider<Properties> propertiesProvider,
      Provider<Application> applicationProvider, Provider<BundledConfigurationReaderFactory> configReaderFactoryProvider,
      Provider<OkHttpClient> clientProvider, Provider<ExperimentImpressionTracker> impressionTrackerProvider,
      Provider<PerformanceLogger> performanceLoggerProvider, Provider<ConfigurationLogger> configurationLoggerProvider,
      Provider<ErrorLogger> errorLoggerProvider, Provider<ExceptionLogger> exceptionLoggerProvider,
      Provider<WarningLogger> warningLoggerProvider) {
    this.propertiesProvider = propertiesProvider;
    this.applicationProvider = applicationProvider;
    this.configReaderFactoryProvider = configReaderFactoryProvider;
    this.clientProvider = clientProvider;
    this.impressionTrackerProvider = impressionTrackerProvider;
    this.performanceLoggerProvider = performanceLoggerProvider;
    this.configurationLoggerProvider = configurationLoggerProvider;
    this.errorLoggerProvider = errorLoggerProvider;
    this.exceptionLoggerProvider = exceptionLoggerProvider;
    this.warningLoggerProvider = warningLoggerProvider;
  }

  @Override
  public RemoteConfig get() {
    // Every dependency, including the OkHttpClient and all five loggers, is resolved before
    // createDorreRio runs. One throwing get() stops the rest and builds nothing. Nothing
    // is cached, so each get() repeats the whole chain.
    return provideCheckout(propertiesProvider.get(), applicationProvider.get(), configReaderFactoryProvider.get(), clientProvider.get(), impressionTrackerProvider.get(), performanceLoggerProvider.get(), configurationLoggerProvider.get(), errorLoggerProvider.get(), exceptionLoggerProvider.get(), warningLoggerProvider.get());
  }

  public static RemoteConfigFactory create(Provider<Properties> propertiesProvider,
      Provider<Application> applicationProvider,
      Provider<BundledConfigurationReaderFactory> configReaderFactoryProvider, Provider<OkHttpClient> clientProvider,
      Provider<ExperimentImpressionTracker> impressionTrackerProvider, Provider<PerformanceLogger> performanceLoggerProvider,
      Provider<ConfigurationLogger> configurationLoggerProvider, Provider<ErrorLogger> errorLoggerProvider,
      Provider<ExceptionLogger> exceptionLoggerProvider, Provider<WarningLogger> warningLoggerProvider) {
    return new RemoteConfigFactory(propertiesProvider, applicationProvider, configReaderFactoryProvider, clientProvider, impressionTrackerProvider, performanceLoggerProvider, configurationLoggerProvider, errorLoggerProvider, exceptionLoggerProvider, warningLoggerProvider);
  }

  /**
   * Static entry point that takes values instead of providers. A null RemoteConfig from
   * createDorreRio raises NullPointerException through checkNotNullFromProvides, so callers
   * receive either a non-null result or an exception.
   */
  public static RemoteConfig provideCheckout(Properties properties, Application application,
      BundledConfigurationReaderFactory configReaderFactory, OkHttpClient client,
      ExperimentImpressionTracker impressionTracker, PerformanceLogger performanceLogger,
      ConfigurationLogger configurationLogger, ErrorLogger errorLogger,
      ExceptionLogger exceptionLogger, WarningLogger warningLogger) {
    return Preconditions.checkNotNullFromProvides(DorreRioModule.INSTANCE.createDorreRio(properties, application, configReaderFactory, client, impressionTracker, performanceLogger, configurationLogger, errorLogger, exceptionLogger, warningLogger));
  }
}
