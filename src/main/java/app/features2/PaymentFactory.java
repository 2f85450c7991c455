/*
 * Creates DeliveryBasketFlags from a Feature2.FeatureFactory and a Country. get() pulls one value
 * from each provider, feature factory first, and newInstance passes both to the constructor, so
 * every get() builds new flags.
 */
package app.features2;

import app.config.Country;

import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings("unchecked")
public final class PaymentFactory implements Factory<DeliveryBasketFlags> {
  private final Provider<Feature2.FeatureFactory> featureFactoryProvider;

  private final Provider<Country> countryProvider;

  public PaymentFactory(Provider<Feature2.FeatureFactory> featureFactoryProvider,
      Provider<Country> countryProvider) {
    this.featureFactoryProvider = featureFactoryProvider;
    this.countryProvider = countryProvider;
  }

  public static PaymentFactory create(Provider<Feature2.FeatureFactory> featureFactoryProvider,
      Provider<Country> countryProvider) {
    return new PaymentFactory(featureFactoryProvider, countryProvider);
  }

  public static DeliveryBasketFlags newInstance(Feature2.FeatureFactory state, Country config) {
    // The arguments reach the constructor in the order feature factory, then country, matching the
    // order get() fetches them in.
    return new DeliveryBasketFlags(state, config);
  }

  @Override
  public DeliveryBasketFlags get() {
    return newInstance(featureFactoryProvider.get(), countryProvider.get());
  }
}
