package app.di6;

import android.app.Application;

import features.config.BundledConfigurationReaderFactory;

import mb0.a_2;

import na0.e_2;
import na0.h_2;

/**
 * Supplies the BundledConfigurationReaderFactory type that RemoteConfigFactory takes. It is built
 * by the static DorreRioModule.instance from the Application alone.
 */
public final class ConfigReaderFactoryFactory implements e_2<BundledConfigurationReaderFactory> {
  private final a_2<Application> applicationProvider;

  public ConfigReaderFactoryFactory(a_2<Application> applicationProvider) {
    this.applicationProvider = applicationProvider;
  }

  @Override
  public BundledConfigurationReaderFactory get() {
    return provideAnalytics(applicationProvider.get());
  }

  public static ConfigReaderFactoryFactory create(a_2<Application> applicationProvider) {
    return new ConfigReaderFactoryFactory(applicationProvider);
  }

  public static BundledConfigurationReaderFactory provideAnalytics(Application application) {
    return h_2.e(DorreRioModule.instance.createBundledConfigReaderFactory(application));
  }
}
