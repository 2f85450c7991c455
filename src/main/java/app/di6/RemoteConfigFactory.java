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

import mb0.a_2;

import na0.e_2;
import na0.h_2;

/**
 * Builds RemoteConfig through the static DorreRioModule.instance from ten dependencies.
 * Properties and BundledConfigurationReaderFactory are the types that PropertiesFactory and
 * ConfigReaderFactoryFactory in this package produce.
 */
public final class RemoteConfigFactory implements e_2<RemoteConfig> {
  private final a_2<Properties> propertiesProvider;

  private final a_2<Application> applicationProvider;

  private final a_2<BundledConfigurationReaderFactory> configReaderFactoryProvider;

  private final a_2<OkHttpClient> clientProvider;

  private final a_2<ExperimentImpressionTracker> impressionTrackerProvider;

  private final a_2<PerformanceLogger> performanceLoggerProvider;

  private final a_2<ConfigurationLogger> configurationLoggerProvider;

  private final a_2<ErrorLogger> errorLoggerProvider;

  private final a_2<ExceptionLogger> exceptionLoggerProvider;

  private final a_2<WarningLogger> warningLoggerProvider;

  public RemoteConfigFactory(a_2<Properties> propertiesProvider,
      a_2<Application> applicationProvider, a_2<BundledConfigurationReaderFactory> configReaderFactoryProvider,
      a_2<OkHttpClient> clientProvider, a_2<ExperimentImpressionTracker> impressionTrackerProvider,
      a_2<PerformanceLogger> performanceLoggerProvider, a_2<ConfigurationLogger> configurationLoggerProvider,
      a_2<ErrorLogger> errorLoggerProvider, a_2<ExceptionLogger> exceptionLoggerProvider,
      a_2<WarningLogger> warningLoggerProvider) {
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

  public static RemoteConfigFactory create(a_2<Properties> propertiesProvider,
      a_2<Application> applicationProvider,
      a_2<BundledConfigurationReaderFactory> configReaderFactoryProvider, a_2<OkHttpClient> clientProvider,
      a_2<ExperimentImpressionTracker> impressionTrackerProvider, a_2<PerformanceLogger> performanceLoggerProvider,
      a_2<ConfigurationLogger> configurationLoggerProvider, a_2<ErrorLogger> errorLoggerProvider,
      a_2<ExceptionLogger> exceptionLoggerProvider, a_2<WarningLogger> warningLoggerProvider) {
    return new RemoteConfigFactory(propertiesProvider, applicationProvider, configReaderFactoryProvider, clientProvider, impressionTrackerProvider, performanceLoggerProvider, configurationLoggerProvider, errorLoggerProvider, exceptionLoggerProvider, warningLoggerProvider);
  }

  /**
   * The ten parameters have distinct types, so the compiler rejects a swapped position. When
   * adding one, the order must still match the constructor and create().
   */
  public static RemoteConfig provideCheckout(Properties properties, Application application,
      BundledConfigurationReaderFactory configReaderFactory, OkHttpClient client,
      ExperimentImpressionTracker impressionTracker, PerformanceLogger performanceLogger,
      ConfigurationLogger configurationLogger, ErrorLogger errorLogger,
      ExceptionLogger exceptionLogger, WarningLogger warningLogger) {
    return h_2.e(DorreRioModule.instance.createDorreRio(properties, application, configReaderFactory, client, impressionTracker, performanceLogger, configurationLogger, errorLogger, exceptionLogger, warningLogger));
  }
}
