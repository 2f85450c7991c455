package app.features2;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * This builds DataConsentFeature, not a location object, and makes a new one per get().
 */
@SuppressWarnings("unchecked")
public final class LocationFactory implements Factory<DataConsentFeature> {
  private final Provider<Feature2.FeatureFactory> stateProvider;

  public LocationFactory(Provider<Feature2.FeatureFactory> stateProvider) {
    this.stateProvider = stateProvider;
  }

  public static LocationFactory create(Provider<Feature2.FeatureFactory> stateProvider) {
    return new LocationFactory(stateProvider);
  }

  public static DataConsentFeature newInstance(Feature2.FeatureFactory state) {
    return new DataConsentFeature(state);
  }

  @Override
  public DataConsentFeature get() {
    return newInstance(stateProvider.get());
  }
}
