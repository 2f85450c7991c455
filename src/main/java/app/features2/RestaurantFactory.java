/*
 * Builds a DeliveryAddressPostcodeFeature from one Feature2.FeatureFactory. get() draws a value
 * from the provider on every call and hands it to newInstance, which calls the constructor, so
 * each call yields a separate feature. newInstance can be called directly.
 */
package app.features2;

import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings("unchecked")
public final class RestaurantFactory implements Factory<DeliveryAddressPostcodeFeature> {
  private final Provider<Feature2.FeatureFactory> featureFactoryProvider;

  public RestaurantFactory(Provider<Feature2.FeatureFactory> featureFactoryProvider) {
    this.featureFactoryProvider = featureFactoryProvider;
  }

  public static RestaurantFactory create(Provider<Feature2.FeatureFactory> featureFactoryProvider) {
    return new RestaurantFactory(featureFactoryProvider);
  }

  public static DeliveryAddressPostcodeFeature newInstance(Feature2.FeatureFactory state) {
    return new DeliveryAddressPostcodeFeature(state);
  }

  @Override
  public DeliveryAddressPostcodeFeature get() {
    return newInstance(featureFactoryProvider.get());
  }
}
