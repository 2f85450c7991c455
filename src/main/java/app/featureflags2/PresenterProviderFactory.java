package app.featureflags2;

import app.features2.Feature2;

/**
 * Creates a new FirstTimeCustomerCardFeature on every get(), using the feature factory the
 * provider supplies at that moment.
 */
public final class PresenterProviderFactory implements dagger.internal.Factory<FirstTimeCustomerCardFeature> {
  private final javax.inject.Provider<Feature2.FeatureFactory> dependencyProvider;

  public PresenterProviderFactory(javax.inject.Provider<Feature2.FeatureFactory> dependencyProvider) {
    this.dependencyProvider = dependencyProvider;
  }

  public static PresenterProviderFactory create(
      javax.inject.Provider<Feature2.FeatureFactory> dependencyProvider) {
    return new PresenterProviderFactory(dependencyProvider);
  }

  /**
   * Builds the feature directly, without a provider.
   */
  public static FirstTimeCustomerCardFeature newInstance(Feature2.FeatureFactory dependency) {
    return new FirstTimeCustomerCardFeature(dependency);
  }

  @Override
  public FirstTimeCustomerCardFeature get() {
    return newInstance(dependencyProvider.get());
  }
}
