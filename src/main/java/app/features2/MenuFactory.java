/*
 * Creates DeliveryTimeBandFlags from a Feature2.FeatureFactory and a Country. get() fetches one
 * value from each provider, feature factory first, and newInstance forwards both to the
 * constructor, so each get() returns new flags.
 */
package app.features2;

import app.config.Country;

import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings("unchecked")
public final class MenuFactory implements Factory<DeliveryTimeBandFlags> {
  private final Provider<Feature2.FeatureFactory> featureFactoryProvider;

  private final Provider<Country> countryProvider;

  public MenuFactory(Provider<Feature2.FeatureFactory> featureFactoryProvider,
      Provider<Country> countryProvider) {
    this.featureFactoryProvider = featureFactoryProvider;
    this.countryProvider = countryProvider;
  }

  public static MenuFactory create(Provider<Feature2.FeatureFactory> featureFactoryProvider,
      Provider<Country> countryProvider) {
    return new MenuFactory(featureFactoryProvider, countryProvider);
  }

  public static DeliveryTimeBandFlags newInstance(Feature2.FeatureFactory state, Country config) {
    // The constructor takes the feature factory first and the country second, the same order get()
    // fetches them in.
    return new DeliveryTimeBandFlags(state, config);
  }

  @Override
  public DeliveryTimeBandFlags get() {
    return newInstance(featureFactoryProvider.get(), countryProvider.get());
  }
}
