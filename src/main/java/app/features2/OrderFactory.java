/*
 * Builds AddressValidationFlags from one Feature2.FeatureFactory. Each get() draws a value from
 * the provider and hands it to newInstance, which calls the constructor, so every call returns new
 * flags. newInstance can be called directly with a feature factory.
 */
package app.features2;

import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings("unchecked")
public final class OrderFactory implements Factory<AddressValidationFlags> {
  private final Provider<Feature2.FeatureFactory> featureFactoryProvider;

  public OrderFactory(Provider<Feature2.FeatureFactory> featureFactoryProvider) {
    this.featureFactoryProvider = featureFactoryProvider;
  }

  public static OrderFactory create(Provider<Feature2.FeatureFactory> featureFactoryProvider) {
    return new OrderFactory(featureFactoryProvider);
  }

  public static AddressValidationFlags newInstance(Feature2.FeatureFactory state) {
    return new AddressValidationFlags(state);
  }

  @Override
  public AddressValidationFlags get() {
    return newInstance(featureFactoryProvider.get());
  }
}
