/*
 * Builds a LocationSearchAddressFeature from one Feature2.FeatureFactory. Each get() takes a value
 * from the stored provider and passes it to newInstance, which calls the constructor, so every
 * call returns a new feature. newInstance needs no provider.
 */
package app.features2;

import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings("unchecked")
public final class SearchFactory implements Factory<LocationSearchAddressFeature> {
  private final Provider<Feature2.FeatureFactory> featureFactoryProvider;

  public SearchFactory(Provider<Feature2.FeatureFactory> featureFactoryProvider) {
    this.featureFactoryProvider = featureFactoryProvider;
  }

  public static SearchFactory create(Provider<Feature2.FeatureFactory> featureFactoryProvider) {
    return new SearchFactory(featureFactoryProvider);
  }

  public static LocationSearchAddressFeature newInstance(Feature2.FeatureFactory state) {
    return new LocationSearchAddressFeature(state);
  }

  @Override
  public LocationSearchAddressFeature get() {
    return newInstance(featureFactoryProvider.get());
  }
}
