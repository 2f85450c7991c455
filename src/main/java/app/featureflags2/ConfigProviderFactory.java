/*
 * Dagger factory for HomeNotificationTextCardFeature. Each get() call reads the feature factory
 * from its provider and returns a new feature. newInstance is the path to use when the dependency
 * is already at hand.
 */
package app.featureflags2;

import app.features2.Feature2;

public final class ConfigProviderFactory implements dagger.internal.Factory<HomeNotificationTextCardFeature> {
  private final javax.inject.Provider<Feature2.FeatureFactory> featureFactoryProvider;

  public ConfigProviderFactory(javax.inject.Provider<Feature2.FeatureFactory> featureFactoryProvider) {
    this.featureFactoryProvider = featureFactoryProvider;
  }

  public static ConfigProviderFactory create(
      javax.inject.Provider<Feature2.FeatureFactory> featureFactoryProvider) {
    return new ConfigProviderFactory(featureFactoryProvider);
  }

  public static HomeNotificationTextCardFeature newInstance(Feature2.FeatureFactory dependency) {
    return new HomeNotificationTextCardFeature(dependency);
  }

  @Override
  public HomeNotificationTextCardFeature get() {
    return newInstance(featureFactoryProvider.get());
  }
}
