package consumer;

import app.features2.Feature2;
import dagger.internal.Factory;
import javax.inject.Provider;

/**
 * Builds a new AddressesKongFeature over the feature factory on each get().
 */
public final class AddressesKongFeatureFactory implements Factory<AddressesKongFeature> {
  private final Provider<Feature2.FeatureFactory> featureFactoryProvider;

  public AddressesKongFeatureFactory(Provider<Feature2.FeatureFactory> featureFactoryProvider) {
    this.featureFactoryProvider = featureFactoryProvider;
  }

  @Override
  public AddressesKongFeature get() {
    return new AddressesKongFeature(featureFactoryProvider.get());
  }

  public static AddressesKongFeatureFactory create(Provider<Feature2.FeatureFactory> featureFactoryProvider) {
    return new AddressesKongFeatureFactory(featureFactoryProvider);
  }
}
