/*
 * Dagger factory for the addresses feature. create or the constructor keeps the
 * Feature2.FeatureFactory provider, and get() passes what that provider returns into the feature's
 * constructor. The provider is not consulted until get(), so building this factory builds no
 * feature factory.
 */
package consumer;

import app.features2.Feature2;
import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Creates a new AddressesKongFeature on every get(), resolving the FeatureFactory provider each time.
 */
public final class AddressesKongFeatureFactory implements Factory<AddressesKongFeature> {
  private final Provider<Feature2.FeatureFactory> featureFactoryProvider;

  public AddressesKongFeatureFactory(Provider<Feature2.FeatureFactory> featureFactoryProvider) {
    this.featureFactoryProvider = featureFactoryProvider;
  }

  public static AddressesKongFeatureFactory create(Provider<Feature2.FeatureFactory> featureFactoryProvider) {
    return new AddressesKongFeatureFactory(featureFactoryProvider);
  }

  @Override
  public AddressesKongFeature get() {
    return new AddressesKongFeature(featureFactoryProvider.get());
  }
}
