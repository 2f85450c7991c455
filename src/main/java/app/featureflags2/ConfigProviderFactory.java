package app.featureflags2;

import app.features2.Feature2;

/**
 * Creates a new HomeNotificationTextCardFeature on every get(), using the feature factory the
 * provider supplies at that moment.
 */
public final class ConfigProviderFactory implements na0.e_2<HomeNotificationTextCardFeature> {
  private final mb0.a_2<Feature2.FeatureFactory> dependencyProvider;

  public ConfigProviderFactory(mb0.a_2<Feature2.FeatureFactory> dependencyProvider) {
    this.dependencyProvider = dependencyProvider;
  }

  public static ConfigProviderFactory create(
      mb0.a_2<Feature2.FeatureFactory> dependencyProvider) {
    return new ConfigProviderFactory(dependencyProvider);
  }

  /**
   * Builds the feature directly, without a provider.
   */
  public static HomeNotificationTextCardFeature newInstance(Feature2.FeatureFactory dependency) {
    return new HomeNotificationTextCardFeature(dependency);
  }

  @Override
  public HomeNotificationTextCardFeature get() {
    return newInstance(dependencyProvider.get());
  }
}
