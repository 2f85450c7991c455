/*
 * Builds a DataConsentFeature from one Feature2.FeatureFactory. Each get() takes a value from the
 * stored provider and passes it to newInstance, which calls the constructor, so every call returns
 * a new feature. Callers holding a feature factory can use newInstance directly.
 */
package app.features2;

import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings("unchecked")
public final class LocationFactory implements Factory<DataConsentFeature> {
  private final Provider<Feature2.FeatureFactory> featureFactoryProvider;

  public LocationFactory(Provider<Feature2.FeatureFactory> featureFactoryProvider) {
    this.featureFactoryProvider = featureFactoryProvider;
  }

  public static LocationFactory create(Provider<Feature2.FeatureFactory> featureFactoryProvider) {
    return new LocationFactory(featureFactoryProvider);
  }

  public static DataConsentFeature newInstance(Feature2.FeatureFactory state) {
    return new DataConsentFeature(state);
  }

  @Override
  public DataConsentFeature get() {
    return newInstance(featureFactoryProvider.get());
  }
}
