/*
 * Creates NewCustomerDetailsAnzFlags from a Feature2.FeatureFactory and a Country. get() fetches
 * one value from each provider, feature factory first, and newInstance forwards both to the
 * constructor, so each get() returns new flags.
 */
package app.features2;

import app.config.Country;

import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings("unchecked")
public final class ReceiptFactory implements Factory<NewCustomerDetailsAnzFlags> {
  private final Provider<Feature2.FeatureFactory> featureFactoryProvider;

  private final Provider<Country> countryProvider;

  public ReceiptFactory(Provider<Feature2.FeatureFactory> featureFactoryProvider,
      Provider<Country> countryProvider) {
    this.featureFactoryProvider = featureFactoryProvider;
    this.countryProvider = countryProvider;
  }

  public static ReceiptFactory create(Provider<Feature2.FeatureFactory> featureFactoryProvider,
      Provider<Country> countryProvider) {
    return new ReceiptFactory(featureFactoryProvider, countryProvider);
  }

  public static NewCustomerDetailsAnzFlags newInstance(Feature2.FeatureFactory state,
      Country config) {
    // The constructor receives the feature factory first and the country second, the same order
    // get() fetches them in.
    return new NewCustomerDetailsAnzFlags(state, config);
  }

  @Override
  public NewCustomerDetailsAnzFlags get() {
    return newInstance(featureFactoryProvider.get(), countryProvider.get());
  }
}
