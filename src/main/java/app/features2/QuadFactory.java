package app.features2;

import app.dagger.order.FeatureFlagChecker;
import app.experiment.ExperimentManager;
import app.features.FeatureStore;

import dagger.internal.Factory;

import features.config.RemoteConfig;

import javax.inject.Provider;

/**
 * Keeps four providers and resolves all of them on each get(), so every call yields a new
 * FeatureFactory.
 */
@SuppressWarnings("unchecked")
public final class QuadFactory implements Factory<Feature2.FeatureFactory> {
  private final Provider<FeatureStore> stateProvider;

  private final Provider<FeatureFlagChecker> configProvider;

  private final Provider<ExperimentManager> remoteProvider;

  private final Provider<RemoteConfig> defaultProvider;

  public QuadFactory(Provider<FeatureStore> stateProvider,
      Provider<FeatureFlagChecker> configProvider, Provider<ExperimentManager> remoteProvider,
      Provider<RemoteConfig> defaultProvider) {
    this.stateProvider = stateProvider;
    this.configProvider = configProvider;
    this.remoteProvider = remoteProvider;
    this.defaultProvider = defaultProvider;
  }

  public static QuadFactory create(Provider<FeatureStore> stateProvider,
      Provider<FeatureFlagChecker> configProvider, Provider<ExperimentManager> remoteProvider,
      Provider<RemoteConfig> defaultProvider) {
    return new QuadFactory(stateProvider, configProvider, remoteProvider, defaultProvider);
  }

  /**
   * Arguments reach the constructor in this order: store, flag checker, experiment manager, remote
   * config.
   */
  public static Feature2.FeatureFactory newInstance(FeatureStore state, FeatureFlagChecker config,
      ExperimentManager remote, RemoteConfig defaults) {
    return new Feature2.FeatureFactory(state, config, remote, defaults);
  }

  @Override
  public Feature2.FeatureFactory get() {
    // Providers are called left to right, so FeatureStore is resolved first.
    return newInstance(stateProvider.get(), configProvider.get(), remoteProvider.get(), defaultProvider.get());
  }
}
