/*
 * Assembles a Feature2.FeatureFactory, the input most factories in this package take, from a
 * FeatureStore, a FeatureFlagChecker, an ExperimentManager and a RemoteConfig. get() pulls one
 * value from each of the four providers in that order and passes them to newInstance, which calls
 * the constructor, so each get() builds a new feature factory. Whether the features built
 * elsewhere share one instance depends on how the provider handed to those factories is scoped.
 */
package app.features2;

import app.dagger.order.FeatureFlagChecker;
import app.experiment.ExperimentManager;
import app.features.FeatureStore;

import dagger.internal.Factory;

import features.config.RemoteConfig;

import javax.inject.Provider;

@SuppressWarnings("unchecked")
public final class QuadFactory implements Factory<Feature2.FeatureFactory> {
  private final Provider<FeatureStore> featureStoreProvider;

  private final Provider<FeatureFlagChecker> featureFlagCheckerProvider;

  private final Provider<ExperimentManager> experimentManagerProvider;

  private final Provider<RemoteConfig> remoteConfigProvider;

  public QuadFactory(Provider<FeatureStore> featureStoreProvider,
      Provider<FeatureFlagChecker> featureFlagCheckerProvider, Provider<ExperimentManager> experimentManagerProvider,
      Provider<RemoteConfig> remoteConfigProvider) {
    this.featureStoreProvider = featureStoreProvider;
    this.featureFlagCheckerProvider = featureFlagCheckerProvider;
    this.experimentManagerProvider = experimentManagerProvider;
    this.remoteConfigProvider = remoteConfigProvider;
  }

  public static QuadFactory create(Provider<FeatureStore> featureStoreProvider,
      Provider<FeatureFlagChecker> featureFlagCheckerProvider, Provider<ExperimentManager> experimentManagerProvider,
      Provider<RemoteConfig> remoteConfigProvider) {
    return new QuadFactory(featureStoreProvider, featureFlagCheckerProvider, experimentManagerProvider, remoteConfigProvider);
  }

  public static Feature2.FeatureFactory newInstance(FeatureStore state, FeatureFlagChecker config,
      ExperimentManager remote, RemoteConfig defaults) {
    // The arguments stay in the order store, checker, experiment manager, remote config. Changing
    // that order means the constructor signature must change too.
    return new Feature2.FeatureFactory(state, config, remote, defaults);
  }

  @Override
  public Feature2.FeatureFactory get() {
    // Each of the four providers is asked exactly once per get(), in the constructor's argument
    // order.
    return newInstance(featureStoreProvider.get(), featureFlagCheckerProvider.get(), experimentManagerProvider.get(), remoteConfigProvider.get());
  }
}
