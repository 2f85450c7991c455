/*
 * Resolves the Application on each get() and passes it to createBundledConfigReaderFactory. The
 * factory keeps no result, so repeated get() calls repeat the module call.
 */
package app.di6;

import android.app.Application;

import features.config.BundledConfigurationReaderFactory;

import javax.inject.Provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Supplies the BundledConfigurationReaderFactory type that RemoteConfigFactory takes. It is built
 * by the static DorreRioModule.instance from the Application alone.
 */
public final class ConfigReaderFactoryFactory implements Factory<BundledConfigurationReaderFactory> {
  private final Provider<Application> applicationProvider;

  public ConfigReaderFactoryFactory(Provider<Application> applicationProvider) {
    this.applicationProvider = applicationProvider;
  }

  @Override
  public BundledConfigurationReaderFactory get() {
    return provideAnalytics(applicationProvider.get());
  }

  public static ConfigReaderFactoryFactory create(Provider<Application> applicationProvider) {
    return new ConfigReaderFactoryFactory(applicationProvider);
  }

  /**
   * Returns the object from createBundledConfigReaderFactory unchanged. A null from the module
   * surfaces as a NullPointerException.
   */
  public static BundledConfigurationReaderFactory provideAnalytics(Application application) {
    return Preconditions.checkNotNullFromProvides(DorreRioModule.INSTANCE.createBundledConfigReaderFactory(application));
  }
}
