/*
 * Dagger factory that creates a fresh ExperimentUserFactory on each get call, pulling the
 * NetworkConfig, AppVersionProvider and SharedPreferences from their providers at that moment.
 */
package com.renvalio.experiment;

import android.content.SharedPreferences;

import app.config2.AppVersionProvider;
import app.config2.NetworkConfig;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class ExperimentUserFactoryProvider implements Factory<ExperimentUserFactory> {
  private final Provider<NetworkConfig> configProvider;

  private final Provider<AppVersionProvider> appVersionProviderProvider;

  private final Provider<SharedPreferences> preferencesProvider;

  public ExperimentUserFactoryProvider(Provider<NetworkConfig> configProvider,
      Provider<AppVersionProvider> appVersionProviderProvider, Provider<SharedPreferences> preferencesProvider) {
    this.configProvider = configProvider;
    this.appVersionProviderProvider = appVersionProviderProvider;
    this.preferencesProvider = preferencesProvider;
  }

  @Override
  public ExperimentUserFactory get() {
    // All three providers are asked again on every call, so their own scoping decides whether the
    // built factories share the same dependencies.
    return newInstance(configProvider.get(), appVersionProviderProvider.get(), preferencesProvider.get());
  }

  public static ExperimentUserFactoryProvider create(Provider<NetworkConfig> configProvider,
      Provider<AppVersionProvider> appVersionProviderProvider, Provider<SharedPreferences> preferencesProvider) {
    return new ExperimentUserFactoryProvider(configProvider, appVersionProviderProvider, preferencesProvider);
  }

  /**
   * Lets callers that already hold the dependencies build a factory without providers; parameters
   * map in order onto the ExperimentUserFactory constructor.
   */
  public static ExperimentUserFactory newInstance(NetworkConfig config, AppVersionProvider appVersionProvider,
      SharedPreferences preferences) {
    return new ExperimentUserFactory(config, appVersionProvider, preferences);
  }
}
