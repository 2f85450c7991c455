/*
 * Dagger factory for FirstTimeCustomerCardFeature. Each get() call reads the feature factory from
 * its provider and returns a new feature. newInstance is the path to use when the dependency is
 * already at hand.
 */
package app.featureflags2;

import app.features2.Feature2;

public final class PresenterProviderFactory implements dagger.internal.Factory<FirstTimeCustomerCardFeature> {
  private final javax.inject.Provider<Feature2.FeatureFactory> featureFactoryProvider;

  public PresenterProviderFactory(javax.inject.Provider<Feature2.FeatureFactory> featureFactoryProvider) {
    this.featureFactoryProvider = featureFactoryProvider;
  }

  public static PresenterProviderFactory create(
      javax.inject.Provider<Feature2.FeatureFactory> featureFactoryProvider) {
    return new PresenterProviderFactory(featureFactoryProvider);
  }

  public static FirstTimeCustomerCardFeature newInstance(Feature2.FeatureFactory dependency) {
    return new FirstTimeCustomerCardFeature(dependency);
  }

  @Override
  public FirstTimeCustomerCardFeature get() {
    return newInstance(featureFactoryProvider.get());
  }
}
