package app.features2;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * This produces DeliveryAddressPostcodeFeature despite the class name, with a new instance per
 * get().
 */
@SuppressWarnings("unchecked")
public final class RestaurantFactory implements Factory<DeliveryAddressPostcodeFeature> {
  private final Provider<Feature2.FeatureFactory> stateProvider;

  public RestaurantFactory(Provider<Feature2.FeatureFactory> stateProvider) {
    this.stateProvider = stateProvider;
  }

  public static RestaurantFactory create(Provider<Feature2.FeatureFactory> stateProvider) {
    return new RestaurantFactory(stateProvider);
  }

  public static DeliveryAddressPostcodeFeature newInstance(Feature2.FeatureFactory state) {
    return new DeliveryAddressPostcodeFeature(state);
  }

  @Override
  public DeliveryAddressPostcodeFeature get() {
    return newInstance(stateProvider.get());
  }
}
